/*
 * Receives the decoded, scaled bitmap, which is null when decoding failed.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener
{
  void onBitmapCropped(Bitmap bitmap);
}
