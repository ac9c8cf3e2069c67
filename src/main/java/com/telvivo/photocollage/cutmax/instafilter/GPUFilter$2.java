package com.telvivo.photocollage.cutmax.instafilter;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.filter.listener.BackgroundPutPNGListener;

public class GPUFilter$2
        implements BackgroundPutPNGListener
{
  @Override
  public void onPostFiltered(Bitmap bmp)
  {
    // A null filter matches neither instanceof check, so this call does nothing.
    GPUFilter.recycleTwoInputBitmaps(null);
    throw null;
  }

  @Override
  public void onBackgroundPut(Bitmap bmp)
  {
    throw null;
  }
}
