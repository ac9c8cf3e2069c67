/*
 * Decodes images from a URI or raw resource down to a size limit, correcting EXIF rotation for
 * file URIs, and crops bitmaps to a target aspect ratio. Both decoders do a bounds-only pass, a
 * sampled decode through BitmapUtil.decodeSampled, then rotateAndScale, which recycles its input
 * whenever it returns a different bitmap.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class BitmapCrop {
    public static Bitmap decodeFromUri(Context context, Uri uri, int max) {
        if (uri == null) {
            return null;
        }
        // Stays -1 for a missing or other scheme or a failed EXIF read. Content URIs get 0 without
        // reading EXIF, and rotateAndScale skips rotation for both values.
        int orientation = -1;
        String scheme = uri.getScheme();
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    ExifInterface exif = new ExifInterface(uri.getPath());
                    int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    orientation = (int) BitmapUtil.exifOrientationToDegrees(attr);
                } catch (Exception e) {
                }
            } else if (scheme.equalsIgnoreCase("content")) {
                orientation = 0;
            }
        }
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // Two streams are opened because the bounds pass consumes is2 while the sampled decode
            // needs the data from the start.
            InputStream is2 = context.getContentResolver().openInputStream(uri);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(is2, null, opts);
            is2.close();

            bitmap = BitmapUtil.decodeSampled(inputStream, opts, max, max);
            inputStream.close();

            bitmap = rotateAndScale(bitmap, orientation, max);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        return bitmap;
    }

    public static Bitmap decodeFromResource(Context context, int resId, int max) {
        Resources res = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this fills only the outWidth and outHeight that
        // decodeSampled uses to pick the sample size.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        InputStream is;
        bitmap = null;
        try {
            is = context.getResources().openRawResource(resId);
            bitmap = BitmapUtil.decodeSampled(is, options, max, max);

            is.close();

            bitmap = rotateAndScale(bitmap, 0, max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        if ((bitmap == null) || (bitmap.isRecycled())) {
            return bitmap;
        }
        if ((width <= 0) || (height <= 0)) {
            return bitmap;
        }
        int bitmapSrcWidth = bitmap.getWidth();
        int bitmapSrcHeight = bitmap.getHeight();
        // sourceRatio is the target width over height. For a 100x50 target (2.0) and a 400x400
        // bitmap (1.0), the first branch keeps the full width and a centred band of rows 100 to
        // 300, which is stretched into the 100x50 result.
        float sourceRatio = (float) width / height;
        float srcRatio = (float) bitmapSrcWidth / bitmapSrcHeight;

        Rect srcRect = new Rect(0, 0, bitmapSrcWidth, bitmapSrcHeight);
        // Equal ratios keep the whole bitmap as the source. The input bitmap is never recycled
        // here.
        if (sourceRatio > srcRatio) {
            int requireHeight = (int) (1.0F / sourceRatio * bitmapSrcWidth);
            srcRect.top = ((bitmapSrcHeight - requireHeight) / 2);
            srcRect.bottom = (srcRect.top + requireHeight);
        } else if (sourceRatio < srcRatio) {
            int requireWidth = (int) (bitmapSrcHeight * sourceRatio);
            srcRect.left = ((bitmapSrcWidth - requireWidth) / 2);
            srcRect.right = (srcRect.left + requireWidth);
        }
        Rect dstRect = new Rect(0, 0, width, height);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint());
        return result;
    }

    public static Bitmap rotateAndScale(Bitmap src, int degrees, int max) {
        if ((degrees != -1) && (degrees != 0)) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, src.getWidth(), src.getHeight());
            Bitmap decoded = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            if ((decoded != src) && (!src.isRecycled())) {
                src.recycle();
            }
            src = decoded;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // Scales only when the longer side reaches max, and then sets it to max while keeping the
        // aspect ratio. For 4000x3000 with max 1000, the ratio is 1.333, giving 1000x750. A square
        // takes the else branch.
        if (Math.max(src.getWidth(), src.getHeight()) >= max) {
            float ratio = (float) src.getWidth() / src.getHeight();
            if (ratio > 1.0F) {
                width = Math.min(max, width);
                height = (int) (width / ratio);
            } else {
                height = Math.min(max, height);
                width = (int) (height * ratio);
            }
        }
        Bitmap resized = null;
        try {
            // On OutOfMemoryError the size is retried at 90%, 80% and then 60%. An error from the
            // last attempt propagates, and catch Exception in the callers does not catch it.
            resized = Bitmap.createScaledBitmap(src, width, height, true);
        } catch (OutOfMemoryError e) {
            try {
                resized = Bitmap.createScaledBitmap(src, (int) (width * 0.9F), (int) (height * 0.9F), true);
            } catch (OutOfMemoryError e2) {
                try {
                    resized = Bitmap.createScaledBitmap(src, (int) (width * 0.8F), (int) (height * 0.8F), true);
                } catch (OutOfMemoryError e3) {
                    resized = Bitmap.createScaledBitmap(src, (int) (width * 0.6F), (int) (height * 0.6F), true);
                }
            }
        }
        Log.v("t", String.valueOf(resized.getWidth()) + String.valueOf(resized.getHeight()));
        // createScaledBitmap can return src itself when the size is unchanged, and then it must
        // not be recycled.
        if (src != resized) {
            src.recycle();
        }
        return resized;
    }
}
