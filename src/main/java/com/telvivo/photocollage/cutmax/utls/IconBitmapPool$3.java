package com.telvivo.photocollage.cutmax.utls;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Delivers an already available bitmap, such as a cache hit, when posted. The pool argument is not
 * kept.
 */
public class IconBitmapPool$3 implements Runnable {
    public final Bitmap bitmap;
    public final OnBitmapCropListener listener;

    public IconBitmapPool$3(IconBitmapPool iconBitmapPool, OnBitmapCropListener onBitmapCropListener, Bitmap bitmap) {
        this.listener = onBitmapCropListener;
        this.bitmap = bitmap;
    }

    public void run() {
        this.listener.onBitmapCropped(this.bitmap);
    }
}
