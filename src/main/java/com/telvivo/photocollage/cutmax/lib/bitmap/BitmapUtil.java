/*
 * Static bitmap helpers: sampled decoding from streams, assets and raw resources, EXIF orientation
 * to degrees, releasing an ImageView's bitmap, and flips. decodeSampled relies on
 * calculateInSampleSize and expects an Options object already filled by a bounds-only pass.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static Bitmap decodeSampled(InputStream is, BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        // opt must carry outWidth and outHeight from an earlier inJustDecodeBounds decode, and
        // with both at zero the sample size stays 1. The same Options is changed and then reused
        // for the full decode.
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Each ratio is rounded and the larger wins. A 4000x3000 image against 1000x1000 gives 4.0
        // and 3.0, so 4. A 1500x1500 image gives 1.5, which rounds to 2, while 1200 gives 1.2,
        // which rounds to 1 and leaves the image above the request.
        if ((height > reqHeight) || (width > reqWidth)) {
            float heightRatio = (float) height / reqHeight;
            float widthRatio = (float) width / reqWidth;

            inSampleSize = Math.round(heightRatio);
            int inSampleSize2 = Math.round(widthRatio);

            inSampleSize = inSampleSize > inSampleSize2 ? inSampleSize : inSampleSize2;
        }

        return inSampleSize;
    }

    public static boolean recycleImageView(ImageView img) {
        if (img == null) {
            return false;
        }
        Drawable drawable = img.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        // The view is cleared before recycling so it never draws a recycled bitmap. The result is
        // true whenever a BitmapDrawable was found, even if its bitmap was null or already
        // recycled.
        img.setImageBitmap(null);
        BitmapDrawable bDrawable = (BitmapDrawable) drawable;
        bDrawable.setCallback(null);
        Bitmap bitmap = bDrawable.getBitmap();
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        return true;
    }

    public static float exifOrientationToDegrees(int exifOrientation) {
        // Only the three plain rotations map to degrees. Mirrored orientations and unknown values
        // give 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90.0F;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180.0F;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270.0F;
        }
        return 0.0F;
    }

    /**
     * Returns null when opening or decoding throws an IOException, and decodes at full size with
     * default options.
     */
    public static Bitmap decodeRawResource(Resources res, int resId) {
        Bitmap bitmapImg = null;
        try {
            InputStream is = res.openRawResource(resId);
            bitmapImg = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapImg;
    }

    public static Bitmap decodeAsset(Resources res, String assetName) {
        Bitmap bitmapImg = null;
        try {
            InputStream is = res.getAssets().open(assetName);
            bitmapImg = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapImg;
    }

    public static Bitmap decodeAssetSampled(Resources res, String assetName, int sampleSize) {
        Bitmap bitmapImg = null;
        try {
            InputStream is = res.getAssets().open(assetName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // sampleSize is applied as given with no bounds pass, because inJustDecodeBounds is
            // reset to false before decoding.
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;

            options.inJustDecodeBounds = false;

            bitmapImg = BitmapFactory.decodeStream(is, null, options);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapImg;
    }

    public static Bitmap flipVertical(Bitmap bm, boolean autoRecycled) {
        if (bm == null) {
            return bm;
        }
        Matrix matrix = new Matrix();
        // Scaling y by -1 about the centre mirrors top to bottom. With autoRecycled, the input is
        // recycled unless createBitmap returned it unchanged.
        matrix.postScale(1.0F, -1.0F, bm.getWidth() / 2, bm.getHeight() / 2);
        Bitmap rotateBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        if ((autoRecycled) && (bm != rotateBitmap) && (!bm.isRecycled())) {
            bm.recycle();
        }
        return rotateBitmap;
    }

    public static Bitmap flipHorizontal(Bitmap bm, boolean autoRecycled) {
        if (bm == null) {
            return bm;
        }
        Matrix matrix = new Matrix();
        // A top-to-bottom mirror followed by a 180-degree turn about the centre gives a left-right
        // mirror.
        matrix.postScale(1.0F, -1.0F, bm.getWidth() / 2, bm.getHeight() / 2);
        matrix.postRotate(180.0F, bm.getWidth() / 2, bm.getHeight() / 2);
        Bitmap rotateBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        if ((autoRecycled) && (bm != rotateBitmap) && (!bm.isRecycled())) {
            bm.recycle();
        }
        return rotateBitmap;
    }
}
