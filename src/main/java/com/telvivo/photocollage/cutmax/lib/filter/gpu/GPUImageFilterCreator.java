/*
 * Static factory helpers that build GPU image filters from app assets. Tone-curve filters load a
 * curve file, and two-input filters get a decoded bitmap as their second input. Vignette filters
 * combine a bitmap with a center and a start/end range. Most methods catch failures, print the
 * stack trace and return a plain GPUImageFilter as the fallback; the vignette builder instead
 * returns null when construction throws. No state is kept between calls, and each call opens its
 * own asset stream.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteMapSelfBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette.GPUImageVignetteToneCurveMapFilter;

import java.io.IOException;
import java.io.InputStream;

public class GPUImageFilterCreator {
    public static GPUImageFilter createDatToneCurveFilter(Context context, String assetPath) {
        GPUImageFilter defaultFilter = new GPUImageFilter();
        try {
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // The asset stream goes straight to the curve parser. An IOException from opening or
            // reading the asset returns the plain filter instead of a half-configured curve
            // filter.
            toneCurveFilter.setFromCurveFileInputStream(context.getResources().getAssets().open(assetPath));
            // tag the filter as using the "dat" curve format
            toneCurveFilter.setCurveFileType("dat");
            return toneCurveFilter;
        } catch (IOException e) {
            e.printStackTrace();
            return defaultFilter;
        }
    }

    /**
     * Same steps as createDatToneCurveFilter, but the curve file type is left unset.
     */
    public static GPUImageFilter createToneCurveFilter(Context context, String assetPath) {
        GPUImageFilter defaultFilter = new GPUImageFilter();
        try {
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            toneCurveFilter.setFromCurveFileInputStream(context.getResources().getAssets().open(assetPath));
            return toneCurveFilter;
        } catch (IOException e) {
            e.printStackTrace();
            return defaultFilter;
        }
    }

    public static GPUImageFilter createTwoInputFilter(Context context, Class<? extends GPUImageTwoInputFilter> cls) {
        GPUImageFilter defaultFilter = new GPUImageFilter();
        try {
            // newInstance needs an accessible no-arg constructor. If the class is abstract or
            // lacks one, the exception is caught and the plain filter created above is returned
            // unchanged.
            defaultFilter = cls.newInstance();
            return defaultFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultFilter;
        }
    }

    public static GPUImageFilter createTwoInputFilterWithBitmap(Context context, Class<? extends GPUImageTwoInputFilter> cls, String assetPath) {
        GPUImageFilter defaultFilter = new GPUImageFilter();
        try {
            // The filter is instantiated before the asset is read, so an unusable class fails
            // before any decoding work is done.
            GPUImageTwoInputFilter twoInputFilter = cls.newInstance();
            InputStream is = context.getResources().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // decodeStream returns null for data it cannot decode. The result is then the plain
            // filter rather than a two-input filter with no second image.
            if (bitmap == null) {
                return defaultFilter;
            }
            twoInputFilter.setBitmap(bitmap);
            return twoInputFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultFilter;
        }
    }

    /**
     * Same steps as createTwoInputFilterWithBitmap, with the asset path and class arguments in the
     * other order.
     */
    public static GPUImageFilter createTwoInputFilterFromAsset(Context context, String assetPath, Class<? extends GPUImageTwoInputFilter> cls) {
        GPUImageFilter defaultFilter = new GPUImageFilter();
        try {
            GPUImageTwoInputFilter twoInputFilter = cls.newInstance();
            InputStream is = context.getResources().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap == null) {
                return defaultFilter;
            }
            twoInputFilter.setBitmap(bitmap);
            return twoInputFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultFilter;
        }
    }

    public static GPUImageFilter createVignetteFilter(Context context, String assetPath, PointF center, float start, float end, Class<? extends GPUImageTwoInputFilter> cls) {
        // If the asset cannot be read, the bitmap stays null and the method continues. The
        // vignette filter is still built, and setBitmap receives null.
        Bitmap bitmap = null;
        try {
            InputStream is = context.getResources().getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            GPUImageTwoInputFilter vignetteFilter;
            // Only two vignette classes are recognized. Any other class, such as a different
            // two-input subclass, yields an unconfigured GPUImageFilter that ignores center, start
            // and end.
            if (cls == GPUImageVignetteToneCurveMapFilter.class) {
                vignetteFilter = new GPUImageVignetteToneCurveMapFilter(center, start, end);
                vignetteFilter.setBitmap(bitmap);
                return vignetteFilter;
            } else if (cls != GPUImageVignetteMapSelfBlendFilter.class) {
                return new GPUImageFilter();
            } else {
                vignetteFilter = new GPUImageVignetteMapSelfBlendFilter(center, start, end);
                vignetteFilter.setBitmap(bitmap);
                return vignetteFilter;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other factories, a failure here returns null, so callers must check the
            // result before use.
            return null;
        }
    }
}
