package com.telvivo.photocollage.cutmax.lib.bitmap;

/**
 * Delivers only once, because the listener is cleared afterwards.
 */
public class AsyncBitmapCrop23$1
        implements Runnable
{
  public final AsyncBitmapCrop23 crop;

  public AsyncBitmapCrop23$1(AsyncBitmapCrop23 crop)
  {
    this.crop = crop;
  }

  @Override
  public void run()
  {
    if (this.crop.listener != null) {
      this.crop.listener.onBitmapCropped(this.crop.bitmap);
      // Dropping the reference leaves the bitmap owned by the listener.
      this.crop.bitmap = null;
    }
    this.crop.listener = null;
  }
}
