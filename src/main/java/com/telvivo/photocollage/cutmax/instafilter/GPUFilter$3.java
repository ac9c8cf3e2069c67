package com.telvivo.photocollage.cutmax.instafilter;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter$3
        implements OnPostFilteredListener
{
  @Override
  public void onPostFiltered(Bitmap bmp)
  {
    throw null;
  }
}
