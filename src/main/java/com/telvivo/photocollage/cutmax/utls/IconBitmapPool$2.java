package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Like the uncached thumbSize decode, but stores the result before delivering it.
 */
public class IconBitmapPool$2 extends Thread {
    public final Context context;
    public final OnBitmapCropListener listener;
    public final IconBitmapPool pool;
    public final Uri uri;

    public IconBitmapPool$2(IconBitmapPool iconBitmapPool, Context context, Uri uri, OnBitmapCropListener onBitmapCropListener) {
        this.pool = iconBitmapPool;
        this.context = context;
        this.uri = uri;
        this.listener = onBitmapCropListener;
    }

    public void run() {
        final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.pool.thumbSize);
        // Locks the same map as clearCache. A null result is stored too, and an earlier bitmap for
        // the same uri is replaced.
        synchronized (this.pool.cache) {
            this.pool.cache.put(this.uri.toString(), decodeSampledBitmap);
        }
        this.pool.handler.post(new Runnable() {
            public void run() {
                IconBitmapPool$2.this.listener.onBitmapCropped(decodeSampledBitmap);
            }
        });
    }
}
