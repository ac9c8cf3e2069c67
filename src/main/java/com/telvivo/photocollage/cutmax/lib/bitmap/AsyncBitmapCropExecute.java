package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.concurrent.Executors;

public class AsyncBitmapCropExecute {
    /**
     * Only the latest call delivers: each call replaces the shared pool instance and its executor
     * with new ones, and a decode still running for an earlier call is dropped.
     */
    public static void execute(Context context, Uri u, int s, final OnBitmapCropListener listener) {
        if (AsyncBitmapCropPool.instance == null) {
            // The pool's Handler is created here, so this call must come from a thread with a
            // Looper. Results are delivered on that thread.
            AsyncBitmapCropPool.instance = new AsyncBitmapCropPool();
        } else {
            if (AsyncBitmapCropPool.instance.executor != null) {
                AsyncBitmapCropPool.instance.executor.shutdown();
                AsyncBitmapCropPool.instance.context = null;
            }
            // The running decode keeps the old pool, which no longer delivers, and this call gets
            // its own.
            AsyncBitmapCropPool.instance.listener = null;
            AsyncBitmapCropPool.instance = new AsyncBitmapCropPool();
        }
        AsyncBitmapCropPool.instance.executor = Executors.newFixedThreadPool(1);


        AsyncBitmapCropPool.instance.context = context;
        AsyncBitmapCropPool.instance.uri = u;
        AsyncBitmapCropPool.instance.maxSize = s;
        AsyncBitmapCropPool.instance.mode = 1;
        // The wrapper resets the shared state before forwarding, so the next execute starts from
        // scratch.
        AsyncBitmapCropPool.instance.listener = new OnBitmapCropListener() {
            @Override
            public void onBitmapCropped(Bitmap bmp) {
                // 恢復初始值
                if (AsyncBitmapCropPool.instance != null) {
                    if (AsyncBitmapCropPool.instance.executor != null) {
                        AsyncBitmapCropPool.instance.executor.shutdown();
                    }
                    AsyncBitmapCropPool.instance.context = null;
                }
                // The instance is cleared before the caller's listener runs, so an execute called
                // from inside that listener creates a new pool.
                AsyncBitmapCropPool.instance = null;
                // listener must not be null. It is called even when the decode produced null.
                listener.onBitmapCropped(bmp);
            }
        };
        // 執行
        AsyncBitmapCropPool.instance.executor.submit(new AsyncBitmapCropPool.DecodeTask(AsyncBitmapCropPool.instance));
    }
}
