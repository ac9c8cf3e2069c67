/*
 * Decodes an image URI into a memory-reduced bitmap for a given edge size, and rotates it when a
 * file's EXIF data gives a rotation. It reads only the image bounds first, derives a sample size
 * from them through BitmapUtil, then decodes the pixels in RGB_565.
 */
package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

import java.io.InputStream;

public class SampleBitmapCrop {
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSize) {
        int degrees;
        String scheme = uri.getScheme();
        // rotation in degrees: -1 when unknown, 0 for content uris
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    // Only file URIs have a path that ExifInterface can read; a missing or
                    // unreadable file falls back to -1.
                    degrees = (int) BitmapUtil.exifOrientationToDegrees(new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
                } catch (Exception e) {
                    degrees = -1;
                }
            } else if (scheme.equalsIgnoreCase("content")) {
                degrees = 0;
            } else {
                degrees = -1;
            }
        } else {
            degrees = -1;
        }
        try {
            InputStream unusedStream = context.getContentResolver().openInputStream(uri);
            InputStream boundsStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            unusedStream.close();
            if (boundsStream != null) {
                boundsStream.close();
            }
            // A fresh stream is needed because the bounds pass has read and closed the earlier
            // one.
            InputStream pixelStream = context.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = true;
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxSize, maxSize);
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            // RGB_565 needs 2 bytes per pixel instead of 4 and keeps no alpha, e.g. 180 x 180
            // takes 64,800 bytes instead of 129,600.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decoded = BitmapFactory.decodeStream(pixelStream, null, options);
            pixelStream.close();
            // A failed decode leaves decoded null; it is returned here only when no rotation
            // applies, otherwise the next lines throw and the catch returns null.
            if (degrees == -1 || degrees == 0) {
                return decoded;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, decoded.getWidth(), decoded.getHeight());
            Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // createBitmap may return the source itself, so the original is recycled only when a
            // new bitmap was made.
            if (rotated != decoded && !decoded.isRecycled()) {
                decoded.recycle();
            }
            return rotated;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
