/*
 * Runs one decode per start call on a fresh thread, choosing by mode between a uri and a resource
 * id and passing maxSize to BitmapCrop. The worker writes the result into the shared bitmap field
 * and posts DeliverResult to the handler, which hands the bitmap to the listener and then clears
 * both. Set the params and the listener before start, because the worker and the delivery read
 * these fields when they run.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

/**
 * Decodes a bitmap on a new thread and delivers it through a handler. The Handler binds to the
 * Looper of the constructing thread, so construct this class on a thread that has one.
 */
public class AsyncBitmapCrop {
    public Context context;
    public Uri uri;
    public int resourceId;
    public OnBitmapCropListener listener;
    public int maxSize;
    public Bitmap bitmap = null;

    public final Handler handler = new Handler();

    // 資源類型 (預設uri)
    //1:uri
    //2:res (resourceId)
    public int mode = 1;

    public void start() {
        // Each call starts a new thread; overlapping calls share the same fields, so a later
        // result can overwrite an earlier one.
        new DecodeThread(this).start();
    }

    /**
     * Always resets mode to uri decoding.
     */
    public void setParams(Context c, Uri u, int s) {
        context = c;
        uri = u;
        maxSize = s;
        // Resource decoding therefore needs mode set to 2, and resourceId set, after this call.
        this.mode = 1;
    }

    public static class DecodeThread extends Thread
    {
        public AsyncBitmapCrop crop;

        @Override
        public void run() {
            crop.bitmap = null;
            if (crop.mode == 2) {
                crop.bitmap = BitmapCrop.decodeFromResource(crop.context, crop.resourceId, crop.maxSize);
            }else {
                // The result may be null when decoding fails, and it is posted to the listener
                // regardless.
                crop.bitmap = BitmapCrop.decodeFromUri(crop.context, crop.uri, crop.maxSize);
            }
            // This moves the callback from the worker thread onto the handler's thread.
            crop.handler.post(new DeliverResult(crop));
        }

        public DecodeThread(AsyncBitmapCrop c) {
            crop = c;
        }
    }

    /**
     * Its run method does nothing.
     */
    public static class NoOpRunnable implements Runnable
    {
        @Override
        public void run()
        {
        }
    }

    /**
     * Delivers only once, because the listener is cleared afterwards.
     */
    public static class DeliverResult
            implements Runnable
    {
        public final AsyncBitmapCrop crop;

        public DeliverResult(AsyncBitmapCrop crop)
        {
            this.crop = crop;
        }

        @Override
        public void run()
        {
            // When no listener is set at delivery time, nothing is called and the bitmap stays in
            // the field.
            if (this.crop.listener != null) {
                this.crop.listener.onBitmapCropped(this.crop.bitmap);
                // Dropping the reference leaves the bitmap owned by the listener.
                this.crop.bitmap = null;
            }
            this.crop.listener = null;
        }
    }
}
