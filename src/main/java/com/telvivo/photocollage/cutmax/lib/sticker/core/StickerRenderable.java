/*
 * Pairs a sticker with the matrices that place it and its untransformed size, which are used for
 * drawing and for hit tests on touches.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.core;

import android.graphics.Matrix;

/**
 * A sticker placed on the canvas. Its place is the product of three matrices (base, then
 * transform, then extra); moving, scaling and rotating change the transform matrix. width and
 * height are the sticker's own size, before any matrix.
 */
public class StickerRenderable {
    public Sticker sticker;
    public boolean visible = true;
    public float width;
    public float height;
    public Matrix baseMatrix;
    public Matrix transformMatrix;
    public Matrix extraMatrix;

    public StickerRenderable(Sticker sticker, Matrix baseMatrix, Matrix transformMatrix, Matrix extraMatrix) {
        this.sticker = sticker;
        this.baseMatrix = baseMatrix;
        this.transformMatrix = transformMatrix;
        this.extraMatrix = extraMatrix;
        // The size is copied only here; when the sticker's size changes later, updateStickers or
        // setStickerSize must copy it again.
        width = sticker.getWidth();
        height = sticker.getHeight();
    }

    /** A new matrix on every call, so callers may change it freely. */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // Order matters: postConcat applies the transform after base, then extra after both.
        matrix.postConcat(transformMatrix);
        matrix.postConcat(extraMatrix);
        return matrix;
    }

    /** True when the canvas point lies on the sticker, wherever it was moved, scaled or turned. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with zero scale, means the sticker is
        // never hit.
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // Maps the touch back into the sticker's own coordinates. For example, a 100×50 sticker
        // scaled by 2 and moved by (10,10): the touch (110,60) maps to (50,25), which is inside.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= width && point[1] >= 0 && point[1] <= height;
    }
}
