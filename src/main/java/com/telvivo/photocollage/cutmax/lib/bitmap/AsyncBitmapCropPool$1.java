package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.graphics.Bitmap;

/**
 * Decode task run on the pool's executor. The result is handed back through the pool's handler.
 */
public class AsyncBitmapCropPool$1
        implements Runnable
{
  public final AsyncBitmapCropPool pool;

  @Override
  public void run()
  {
    Bitmap bitmap;

    if (this.pool.mode == 2)
      bitmap = BitmapCrop.decodeFromResource(this.pool.context, this.pool.resourceId, this.pool.sampleSize);
    else {
      bitmap = BitmapCrop.decodeFromUri(this.pool.context, this.pool.uri, this.pool.sampleSize);
    }
    this.pool.handler.post(new Runnable() {
              @Override
              public void run() {
                // The listener is read when the post runs, so a listener swapped in meanwhile gets
                // the bitmap. If the listener is null, the bitmap is dropped without being
                // recycled.
                OnBitmapCropListener listener = AsyncBitmapCropPool$1.this.pool.listener;
                if (listener != null)
                  listener.onBitmapCropped(bitmap);
              }      });
  }

  public AsyncBitmapCropPool$1(AsyncBitmapCropPool pool)
  {
    this.pool = pool;
  }
}
