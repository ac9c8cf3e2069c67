package com.telvivo.photocollage.cutmax.instafilter.resource;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

/**
 * Filter resource. filterType defaults to NOFILTER, and both bitmaps start out null.
 */
public class GPUFilterRes extends WBImageRes
{
  public GPUFilterType filterType = GPUFilterType.NOFILTER;

  public Bitmap filterResult = null;
  public Bitmap filteredBitmap = null;

  @Override
  public Bitmap getImageBitmap() {
    // Any location other than FILTERED decodes imageFileName from assets again on every call. Only
    // FILTERED returns the stored filteredBitmap, which may still be null.
    if (this.imageType != WBRes.LocationType.FILTERED) {
      return BitmapUtil.decodeAsset(getResources(), this.imageFileName);
    }
    return this.filteredBitmap;
  }
}
