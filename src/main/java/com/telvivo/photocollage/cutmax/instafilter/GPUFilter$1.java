package com.telvivo.photocollage.cutmax.instafilter;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

/**
 * Callback that frees the filter's second-input bitmaps before passing the result on.
 */
public class GPUFilter$1
        implements OnPostFilteredListener
{
  public final GPUImageFilter filter;
  public final OnPostFilteredListener listener;

  public GPUFilter$1(GPUImageFilter filter, OnPostFilteredListener listener)
  {
    this.filter = filter;
    this.listener = listener;
  }

  @Override
  public void onPostFiltered(Bitmap bmp)
  {
    // This runs first, so the filter's second bitmaps are already recycled when the caller's
    // listener runs.
    GPUFilter.recycleTwoInputBitmaps(filter);
    listener.onPostFiltered(bmp);
  }
}
