/*
 * One static slot, shared process-wide, for the bitmap in transit.
 */
package com.telvivo.photocollage.cutmax.lib.swap;

import android.graphics.Bitmap;

/**
 * Hands a bitmap from one screen to the next without passing it through an Intent.
 */
public class SwapBitmap {
    public static Bitmap bitmap;
}
