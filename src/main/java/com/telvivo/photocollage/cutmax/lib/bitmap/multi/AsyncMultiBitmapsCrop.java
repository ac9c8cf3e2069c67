/*
 * Decodes a list of image uris into bitmaps, each limited by maxSize, on a new background thread
 * and reports the outcome to a listener. The caller sets listener before start, since CropRunnable
 * reads it from that thread.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

public class AsyncMultiBitmapsCrop {


    public static interface OnMultiBitmapCropListener {
        public void onStart();

        public void onError();

        public void onComplete(
                List<Bitmap> bitmaps);
    }

    /**
     * Handler() binds to the looper of the thread that builds this object, so onComplete is
     * delivered on that thread.
     */
    public final Handler handler = new Handler();

    public Context context;

    public List<Uri> uris;

    public OnMultiBitmapCropListener listener;

    public int maxSize;


    public AsyncMultiBitmapsCrop(Context context, List<Uri> uris, int maxSize) {
        this.context = context;
        this.uris = uris;
        this.maxSize = maxSize;
    }

    /**
     * Decodes the uris on a new thread.
     */
    public void start() {
        new Thread(new CropRunnable(this)).start();
    }

}
