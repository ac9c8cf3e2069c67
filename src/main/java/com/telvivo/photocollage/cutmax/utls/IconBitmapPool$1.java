package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Decodes at the pool's thumbSize on its own thread without caching. The result, possibly null, is
 * delivered on the pool handler's thread.
 */
public class IconBitmapPool$1 extends Thread {
    public final Context context;
    public final OnBitmapCropListener listener;
    public final IconBitmapPool pool;
    public final Uri uri;

    public IconBitmapPool$1(IconBitmapPool iconBitmapPool, Context context, Uri uri, OnBitmapCropListener onBitmapCropListener) {
        this.pool = iconBitmapPool;
        this.context = context;
        this.uri = uri;
        this.listener = onBitmapCropListener;
    }

    public void run() {
        final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.pool.thumbSize);
        // Listeners are always invoked on the handler's thread, never on this worker thread.
        this.pool.handler.post(new Runnable() {
            public void run() {
                IconBitmapPool$1.this.listener.onBitmapCropped(decodeSampledBitmap);
            }
        });
    }
}
