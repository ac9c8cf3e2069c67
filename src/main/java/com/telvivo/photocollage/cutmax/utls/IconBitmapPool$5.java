package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;

/**
 * Caller-given size, cached under the same uri-string key as thumbSize decodes.
 */
public class IconBitmapPool$5 extends Thread {
    public final Context context;
    public final OnBitmapCropListener listener;
    public final IconBitmapPool pool;
    public final int size;
    public final Uri uri;

    public IconBitmapPool$5(IconBitmapPool iconBitmapPool, Context context, Uri uri, int i, OnBitmapCropListener onBitmapCropListener) {
        this.pool = iconBitmapPool;
        this.context = context;
        this.uri = uri;
        this.size = i;
        this.listener = onBitmapCropListener;
    }

    public void run() {
        final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.size);
        // A later lookup by uri may therefore return a bitmap of whichever size was decoded last.
        // Null results are stored as well.
        synchronized (this.pool.cache) {
            this.pool.cache.put(this.uri.toString(), decodeSampledBitmap);
        }
        this.pool.handler.post(new Runnable() {
            public void run() {
                IconBitmapPool$5.this.listener.onBitmapCropped(decodeSampledBitmap);
            }
        });
    }
}
