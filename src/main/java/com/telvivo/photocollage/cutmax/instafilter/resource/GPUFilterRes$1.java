package com.telvivo.photocollage.cutmax.instafilter.resource;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;
import com.telvivo.photocollage.cutmax.lib.resource.WBAsyncPostIconListener;

/**
 * Stores the filtered bitmap on the resource and passes the same instance on as the icon.
 */
public class GPUFilterRes$1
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

  public GPUFilterRes$1(GPUFilterRes res, WBAsyncPostIconListener listener)
  {
    this.resource = res;
    this.iconListener = listener;
  }
}
