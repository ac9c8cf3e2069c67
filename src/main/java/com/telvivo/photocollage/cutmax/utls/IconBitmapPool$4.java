package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Decodes at a caller-given size instead of thumbSize and never touches the cache. The result,
 * possibly null, is posted to the pool handler.
 */
public class IconBitmapPool$4 extends Thread {
    public final Context context;
    public final OnBitmapCropListener listener;
    public final IconBitmapPool pool;
    public final int size;
    public final Uri uri;

    public IconBitmapPool$4(IconBitmapPool iconBitmapPool, Context context, Uri uri, int i, OnBitmapCropListener onBitmapCropListener) {
        this.pool = iconBitmapPool;
        this.context = context;
        this.uri = uri;
        this.size = i;
        this.listener = onBitmapCropListener;
    }

    public void run() {
        final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.size);
        this.pool.handler.post(new Runnable() {
            public void run() {
                IconBitmapPool$4.this.listener.onBitmapCropped(decodeSampledBitmap);
            }
        });
    }
}
