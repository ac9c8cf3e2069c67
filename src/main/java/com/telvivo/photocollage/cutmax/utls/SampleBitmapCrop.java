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
    /**
     * Returns a down-sampled RGB_565 bitmap rotated by its EXIF orientation, or null if any step
     * throws.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int i) {
        int i2;
        int i3;
        String scheme = uri.getScheme();
        // rotation in degrees: -1 when unknown, 0 for content uris
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    i3 = (int) BitmapUtil.exifOrientationToDegrees(new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
                } catch (Exception unused) {
                    // An unreadable EXIF block counts as unknown orientation, so the image is
                    // returned unrotated.
                    i3 = -1;
                }
            } else if (scheme.equalsIgnoreCase("content")) {
                i3 = 0;
            } else {
                i3 = -1;
            }
        } else {
            i3 = -1;
        }
        i2 = i3;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            InputStream openInputStream2 = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            BitmapFactory.Options options3 = options2;
            // A bounds-only pass fills outWidth and outHeight for calculateInSampleSize. It
            // consumes the stream, so the pixel decode needs a fresh one.
            BitmapFactory.decodeStream(openInputStream2, null, options3);
            openInputStream.close();
            if (openInputStream2 != null) {
                openInputStream2.close();
            }
            InputStream openInputStream3 = context.getContentResolver().openInputStream(uri);
            options2.inJustDecodeBounds = true;
            options2.inSampleSize = BitmapUtil.calculateInSampleSize(options2, i, i);
            options2.inPurgeable = true;
            options2.inInputShareable = true;
            // Must be false before the second decode, otherwise no pixels are returned.
            options2.inJustDecodeBounds = false;
            // Uses two bytes per pixel instead of four and drops alpha.
            options2.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream3, null, options2);
            openInputStream3.close();
            if (i2 == -1 || i2 == 0) {
                return decodeStream;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate((float) i2, (float) decodeStream.getWidth(), (float) decodeStream.getHeight());
            Bitmap createBitmap = Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
            // createBitmap may return the source instance itself. Only a distinct source is
            // recycled.
            if (createBitmap != decodeStream && !decodeStream.isRecycled()) {
                decodeStream.recycle();
            }
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
