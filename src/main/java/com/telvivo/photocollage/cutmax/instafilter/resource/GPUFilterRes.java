package com.telvivo.photocollage.cutmax.instafilter.resource;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;
import com.telvivo.photocollage.cutmax.lib.resource.WBAsyncPostIconListener;
import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

/**
 * Filter resource. filterType defaults to NOFILTER, and both bitmaps start out null.
 */
public class GPUFilterRes extends WBImageRes
{
  public GPUFilterType filterType = GPUFilterType.NOFILTER;

  public Bitmap filterResult = null;
  public Bitmap sourceBitmap = null;

  @Override
  public Bitmap getImageBitmap() {
    // Any location other than FILTERED decodes imageFileName from assets again on every call. Only
    // FILTERED returns the stored sourceBitmap, which may still be null.
    if (this.imageType != WBRes.LocationType.FILTERED) {
      return BitmapUtil.decodeAsset(getResources(), this.imageFileName);
    }
    return this.sourceBitmap;
  }

  /**
   * Stores the filtered bitmap on the resource and passes the same instance on as the icon.
   */
  public static class StoreResultListener
      implements OnPostFilteredListener
  {
    public final GPUFilterRes resource;
    public final WBAsyncPostIconListener iconListener;

    @Override
    public void onPostFiltered(Bitmap bmp)
    {
      // It is stored before the icon is posted, so the resource already holds it when onBitmapReady runs.
      // Both share one bitmap, so recycling it in either place affects the other.
      this.resource.filterResult = bmp;
      this.iconListener.onBitmapReady(bmp);
    }

    public StoreResultListener(GPUFilterRes res, WBAsyncPostIconListener listener)
    {
      this.resource = res;
      this.iconListener = listener;
    }
  }
}
