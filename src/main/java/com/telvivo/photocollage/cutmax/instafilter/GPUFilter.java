/*
 * Runs a GPU filter chosen by type on a bitmap off the calling thread and hands the result to a
 * listener. applyFilter builds the filter, wraps the caller's listener in
 * RecycleSecondBitmapsListener and starts a FilterTask on a new thread. When the result arrives,
 * the wrapper frees the second input bitmaps held by two-input filters, then forwards the result.
 * The two Throwing listeners implement their callbacks by throwing.
 */
package com.telvivo.photocollage.cutmax.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.AsyncGPUFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterFactory;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.listener.BackgroundPutPNGListener;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter
{
  public static void applyFilter(Context context, Bitmap bitmap, GPUFilterType type, final OnPostFilteredListener listener)
  {
    final GPUImageFilter filter = GPUFilterFactory.createFilter(context, type);

    // The wrapper recycles the secondBitmap of each two-input stage before the caller sees the
    // result, so those bitmaps must not be used after filtering.
    OnPostFilteredListener l = new RecycleSecondBitmapsListener(filter, listener);
    AsyncGPUFilter asyncFilter = new AsyncGPUFilter();
    asyncFilter.bitmap = bitmap;
    asyncFilter.filter = filter;
    asyncFilter.listener = l;
    // Each call starts its own thread, and nothing here limits how many filters run at once.
    new Thread(new AsyncGPUFilter.FilterTask(asyncFilter)).start();
  }

  public static void recycleTwoInputBitmaps(GPUImageFilter filter)
  {
    // For a group, only its direct child filters are checked, so a two-input filter inside a
    // nested group is not reached. A null filter, or one of neither kind, is left alone.
    if ((filter instanceof GPUImageFilterGroup)) {
      for (GPUImageFilter f : ((GPUImageFilterGroup)filter).filters)
        if ((f instanceof GPUImageTwoInputFilter)) {
          Bitmap bmp = ((GPUImageTwoInputFilter)f).secondBitmap;
          if (bmp == null) {
            continue;
          }
          if (bmp.isRecycled())
          {
            continue;
          }
          bmp.recycle();
        }
    }
    else if ((filter instanceof GPUImageTwoInputFilter)) {
      Bitmap bmp = ((GPUImageTwoInputFilter)filter).secondBitmap;
      if (bmp == null) {
        return;
      }
      if (bmp.isRecycled())
      {
        return;
      }

      bmp.recycle();
    }
  }

  public static class RecycleSecondBitmapsListener
      implements OnPostFilteredListener
  {
    public final GPUImageFilter filter;
    public final OnPostFilteredListener listener;

    public RecycleSecondBitmapsListener(GPUImageFilter filter, OnPostFilteredListener listener)
    {
      this.filter = filter;
      this.listener = listener;
    }

    @Override
    public void onPostFiltered(Bitmap bmp)
    {
      GPUFilter.recycleTwoInputBitmaps(filter);
      listener.onPostFiltered(bmp);
    }
  }

  /**
   * throw null raises a NullPointerException. Passing null to recycleTwoInputBitmaps matches
   * neither instanceof test, so that call does nothing.
   */
  public static class ThrowingBackgroundPutListener
      implements BackgroundPutPNGListener
  {
    @Override
    public void onPostFiltered(Bitmap bmp)
    {
      GPUFilter.recycleTwoInputBitmaps(null);
      throw null;
    }

    @Override
    public void onBackgroundPut(Bitmap bmp)
    {
      throw null;
    }
  }

  public static class ThrowingPostFilteredListener
      implements OnPostFilteredListener
  {
    @Override
    public void onPostFiltered(Bitmap bmp)
    {
      throw null;
    }
  }
}
