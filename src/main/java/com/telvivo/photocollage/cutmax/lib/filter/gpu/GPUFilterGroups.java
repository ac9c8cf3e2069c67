/*
 * Provides two static helpers that each append one asset-based filter, built by
 * GPUImageFilterCreator, to the caller's step list. Each then wraps the second list in a new
 * GPUImageFilterGroup. The caller's list is changed in place.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.content.Context;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

import java.util.List;

/**
 * The last step of many filter groups: one more filter from an asset is added to steps, and a
 * group of groupFilters is returned (the factory passes the same list twice, so the group runs
 * the earlier steps and then this one).
 */
public class GPUFilterGroups {

    /** Adds a two-input filter whose second image is the asset. */
    public static GPUImageFilter groupWithAssetFilter(Context context, String assetPath, Class<? extends GPUImageTwoInputFilter> cls,
                                                      List<GPUImageFilter> steps, List<GPUImageFilter> groupFilters) {
        // The list passed as steps gains one entry on every call, so reusing it across calls keeps
        // adding filters.
        steps.add(GPUImageFilterCreator.createTwoInputFilterFromAsset(context, assetPath, cls));
        return new GPUImageFilterGroup(groupFilters);
    }

    /** Adds the tone curves of the .acv asset. */
    public static GPUImageFilter groupWithAcvFilter(Context context, String assetPath,
                                                    List<GPUImageFilter> steps, List<GPUImageFilter> groupFilters) {
        // Each call adds one more tone-curve filter to steps.
        steps.add(GPUImageFilterCreator.createToneCurveFilter(context, assetPath));
        return new GPUImageFilterGroup(groupFilters);
    }
}
