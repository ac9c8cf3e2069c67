/*
 * Worker body for AsyncMultiBitmapsCrop. It decodes each uri in list order with
 * BitmapCrop.decodeFromUri, using the crop's context and maxSize, so results line up index for
 * index with uris. onStart and onError run directly on the worker thread; only onComplete goes
 * through the crop's handler.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.multi;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapCrop;

import java.util.ArrayList;
import java.util.List;

public class CropRunnable implements Runnable {

    public final AsyncMultiBitmapsCrop crop;

    public CropRunnable(AsyncMultiBitmapsCrop crop) {
        this.crop = crop;
    }

    @Override
    public void run() {
        try {
            if (crop.listener != null) {
                crop.listener.onStart();
            }
            final List<Bitmap> results = new ArrayList<Bitmap>();

            // Any exception thrown while handling one uri leaves the loop, so bitmaps already
            // decoded are dropped and only onError is called.
            for (Uri u : crop.uris) {
                String filePath;
                if (u.toString().startsWith("file://")) {
                    filePath = u.getPath();
                } else {
                    Cursor cursor = crop.context.getContentResolver().query(u, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    String path;
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }

                    // The cursor is closed whether or not moveToFirst found a row.
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                results.add(BitmapCrop.decodeFromUri(crop.context, u, crop.maxSize));
            }

            // Posting hands the finished list to the handler's thread instead of calling the
            // listener from the worker.
            crop.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (crop.listener != null && results != null) {
                        crop.listener.onComplete(results);
                    }
                }
            });
        } catch (Exception e) {
            if (crop.listener != null) {
                crop.listener.onError();
            }
        }
    }

}
