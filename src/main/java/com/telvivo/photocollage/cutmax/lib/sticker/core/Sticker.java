/*
 * Keeps a sticker's drawing state (matrix, alpha, selection flags, bitmap) and draws the bitmap
 * through that matrix at that alpha.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker on the sticker canvas: a bitmap drawn through the matrix the renderer gives it
 * before each draw. Subclasses that draw something else override draw and the size.
 */
public class Sticker {
    public Matrix matrix = new Matrix();
    /**
     * Passed to Paint.setAlpha: 0 to 255, where 255 is fully opaque.
     */
    public int alpha = 255;
    public boolean selected;
    /** Hides the frame the transform panel draws around the selected sticker. */
    public boolean borderHidden;
    public Bitmap bitmap;
    public int padding;

    public Sticker(int padding) {
        this.padding = padding;
    }

    public void draw(Canvas canvas) {
        // A missing or recycled bitmap draws nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Bitmap filtering smooths the image when the matrix scales or turns it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public int getWidth() {
        // 0 with no bitmap, which makes a StickerRenderable built from it zero-sized.
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
