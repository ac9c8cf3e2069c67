package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.bitmap.multi.AsyncMultiBitmapsCrop;

import java.util.List;

public class SampleAsyncMultiBitmapCrop$1$1 implements Runnable {
    public List bitmaps;
    public SampleAsyncMultiBitmapCrop$1 task;

    /**
     * Delivers results only when both the listener and the bitmap list are non-null. Otherwise it
     * does nothing.
     */
    @Override
    public void run() {
        AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener = task.owner.listener;
        if (listener != null && bitmaps != null) {
            listener.onComplete(bitmaps);
        }
    }
}
