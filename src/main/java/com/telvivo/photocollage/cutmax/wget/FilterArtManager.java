/*
 * Builds a fixed, ordered catalogue of 19 GPU filter resources, with ids f0 to f18, and hands them
 * out by index through the WBManager contract. getInstance creates one shared instance on its
 * first call and keeps that call's Context. createFilter makes each filter with that Context.
 * Index 0 is the no-filter entry, labelled "-".
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;

import com.telvivo.photocollage.cutmax.instafilter.resource.GPUFilterRes;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

public class FilterArtManager implements WBManager {

  public List<GPUFilterRes> filters = new ArrayList<>();
  public Context context;

  /**
   * Shared instance; once it exists, later getInstance calls ignore their Context argument.
   */
  public static FilterArtManager instance;

  public FilterArtManager(Context context) {

    this.context = context;

    // The insertion order here is the index order used by getRes and counted by getCount.
    filters.add(createFilter("f0", GPUFilterType.NOFILTER, "-"));
    filters.add(createFilter("f1", GPUFilterType.TONE_YOUNG, "A1"));
    filters.add(createFilter("f2", GPUFilterType.TONE_WARM, "A2"));
    filters.add(createFilter("f3", GPUFilterType.TONE_NATURAL, "A3"));
    filters.add(createFilter("f4", GPUFilterType.TONE_ROMANCE, "A4"));
    filters.add(createFilter("f5", GPUFilterType.TONE_PURE, "A5"));
    filters.add(createFilter("f6", GPUFilterType.TONE_TIME, "A6"));
    filters.add(createFilter("f7", GPUFilterType.TONE_MORNING, "A7"));
    filters.add(createFilter("f8", GPUFilterType.TONE_ONCE, "A8"));
    filters.add(createFilter("f9", GPUFilterType.TONE_CUPCAKE, "A9"));
    filters.add(createFilter("f10", GPUFilterType.TONE_FROYO, "A10"));
    filters.add(createFilter("f11", GPUFilterType.TONE_ECLAIR, "A11"));
    filters.add(createFilter("f12", GPUFilterType.TONE_APPLE, "A12"));
    filters.add(createFilter("f13", GPUFilterType.TONE_CHERRY, "A13"));
    filters.add(createFilter("f14", GPUFilterType.TONE_COCONUT, "A14"));
    filters.add(createFilter("f15", GPUFilterType.TONE_PINK, "A15"));
    filters.add(createFilter("f16", GPUFilterType.TONE_YELLOW, "A16"));
    filters.add(createFilter("f17", GPUFilterType.TONE_HULK, "A17"));
    filters.add(createFilter("f18", GPUFilterType.TONE_BLUE, "A18"));
  }

  public static FilterArtManager getInstance(Context context) {
    if (instance == null) {
      instance = new FilterArtManager(context);
    }
    return instance;
  }

  @Override
  public WBRes getRes(int index) {
    // index must be from 0 to getCount() - 1; otherwise ArrayList throws
    // IndexOutOfBoundsException.
    return filters.get(index);
  }

  @Override
  public int getCount() {
    return filters.size();
  }

  /**
   * Each filter is marked FILTERED and has text display turned on with label as that text, while
   * id is stored as its name.
   */
  public GPUFilterRes createFilter(String id, GPUFilterType filterType, String label) {
    GPUFilterRes res = new GPUFilterRes();
    res.context = context;
    res.name = id;
    res.imageType = WBRes.LocationType.FILTERED;
    res.filterType = filterType;
    res.isShowText = true;
    res.showText = label;
    return res;
  }
}
