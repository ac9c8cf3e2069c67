package com.telvivo.photocollage.cutmax.utls;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Posts an already available bitmap to the listener. The pool argument is unused.
 */
public class IconBitmapPool$6 implements Runnable {
    public final Bitmap bitmap;
    public final OnBitmapCropListener listener;

    public IconBitmapPool$6(IconBitmapPool iconBitmapPool, OnBitmapCropListener onBitmapCropListener, Bitmap bitmap) {
        this.listener = onBitmapCropListener;
        this.bitmap = bitmap;
    }

    public void run() {
        this.listener.onBitmapCropped(this.bitmap);
    }
}
