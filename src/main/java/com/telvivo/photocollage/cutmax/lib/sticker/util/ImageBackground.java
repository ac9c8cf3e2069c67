/*
 * A plain holder for a background's size, display size, colour, bitmap, tiling flag and paint,
 * with no behaviour of its own.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.util;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * An optional background under the stickers: a colour, a bitmap, or a tiled bitmap.
 */
public class ImageBackground {
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    public int color;
    public Bitmap bitmap;
    public boolean tiled;
    public Paint paint;
}
