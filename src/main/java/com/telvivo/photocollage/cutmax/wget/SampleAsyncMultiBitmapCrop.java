/*
 * Holds the listener that receives cropped bitmaps, together with a crop runnable and a runnable
 * that hands a bitmap list to that listener. DeliverResultsTask reads the listener through its
 * task's owner when it runs.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.bitmap.multi.AsyncMultiBitmapsCrop;

import java.util.List;

public class SampleAsyncMultiBitmapCrop {
    public AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener;

    public static class CropTask implements Runnable {
        public SampleAsyncMultiBitmapCrop owner;

        @Override
        public void run() {
            // Always ends in a NullPointerException.
            try {
                throw null;
            } catch (Exception e) {
                throw null;
            }
        }

        public static class DeliverResultsTask implements Runnable {
            public List bitmaps;
            public CropTask task;

            @Override
            public void run() {
                AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener = task.owner.listener;
                // Delivery is skipped when either the listener or the list is null.
                if (listener != null && bitmaps != null) {
                    listener.onComplete(bitmaps);
                }
            }
        }
    }
}
