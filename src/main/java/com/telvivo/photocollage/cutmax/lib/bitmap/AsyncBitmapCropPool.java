/*
 * Holds the inputs and callback for one bitmap decode. DecodeTask decodes on an executor thread
 * and posts the result back through handler, so the listener runs on the thread that created the
 * pool.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public class AsyncBitmapCropPool
{
    public static AsyncBitmapCropPool instance = null;
    public Context context;
    public Uri uri;
    public int resourceId;
    public int maxSize;
    public OnBitmapCropListener listener;
    public ExecutorService executor;
    /**
     * Handler() binds to the Looper of the constructing thread, so the pool must be built on a
     * thread that has one.
     */
    public final Handler handler = new Handler();

    // 資源類型 (預設uri)
    //1:uri
    public int mode = 1;

    public static class DecodeTask
            implements Runnable
    {
        public final AsyncBitmapCropPool pool;

        @Override
        public void run()
        {
            Bitmap bitmap;

            // Mode 2 decodes resourceId and any other value decodes uri, so resourceId matters
            // only in mode 2.
            if (this.pool.mode == 2)
                bitmap = BitmapCrop.decodeFromResource(this.pool.context, this.pool.resourceId, this.pool.maxSize);
            else {
                bitmap = BitmapCrop.decodeFromUri(this.pool.context, this.pool.uri, this.pool.maxSize);
            }
            this.pool.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted runnable runs, so clearing it before
                    // then drops the result. A failed decode delivers null.
                    OnBitmapCropListener listener = DecodeTask.this.pool.listener;
                    if (listener != null)
                        listener.onBitmapCropped(bitmap);
                }      });
        }

        public DecodeTask(AsyncBitmapCropPool pool)
        {
            this.pool = pool;
        }
    }
}
