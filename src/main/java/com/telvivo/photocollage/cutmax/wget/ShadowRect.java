/*
 * Draws a rectangular drop shadow as two stacked rounded rectangles, an ambient layer and a key
 * layer, each with its own black paint. setShadowParams fills both layers' bounds and paints from
 * a ZDepthParam and the target's edges, and must run before draw, which only reads that shared
 * state.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class ShadowRect implements Shadow {
    public ShapeDrawable ambientShadow;
    public Rect ambientBounds;
    public Rect keyBounds;
    public ShapeDrawable keyShadow;
    /**
     * Corner radius for both layers; it starts at 0, which draws square corners, and nothing here
     * sets it.
     */
    public float radius;

    public ShadowRect() {
        this.ambientShadow = new ShapeDrawable(new RectShape());
        this.ambientBounds = new Rect();
        this.keyBounds = new Rect();
        this.keyShadow = new ShapeDrawable(new RectShape());
    }

    @Override
    public void draw(Canvas canvas) {
        // The ambient layer is drawn first so the key layer lands on top of it.
        canvas.drawRoundRect(new RectF(this.ambientBounds), this.radius, this.radius, this.ambientShadow.getPaint());
        canvas.drawRoundRect(new RectF(this.keyBounds), this.radius, this.radius, this.keyShadow.getPaint());
    }

    @Override
    public void setShadowParams(ZDepthParam zDepthParam, int left, int top, int right, int bottom) {
        this.keyBounds.left = left;
        // Only top and bottom are shifted, moving the shadow straight down; the float sum is
        // truncated by the int cast, so top 10 with an offset of 4.6 gives 14.
        this.keyBounds.top = (int) (((float) top) + zDepthParam.outerShadowOffset);
        this.keyBounds.right = right;
        this.keyBounds.bottom = (int) (((float) bottom) + zDepthParam.outerShadowOffset);
        this.ambientBounds.left = left;
        this.ambientBounds.top = (int) (((float) top) + zDepthParam.innerShadowOffset);
        this.ambientBounds.right = right;
        this.ambientBounds.bottom = (int) (((float) bottom) + zDepthParam.innerShadowOffset);
        // Color.argb expects an alpha from 0 to 255; red, green and blue stay 0, so the key layer
        // is always black at that opacity.
        this.keyShadow.getPaint().setColor(Color.argb(zDepthParam.outerShadowAlpha, 0, 0, 0));
        // A blur radius of zero or less clears the mask filter, so a blur set by an earlier call
        // does not carry over to this one.
        if (0.0f < zDepthParam.outerShadowBlur) {
            this.keyShadow.getPaint().setMaskFilter(new BlurMaskFilter(zDepthParam.outerShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.keyShadow.getPaint().setMaskFilter(null);
        }
        // The ambient layer follows the same colour and blur rules, using the inner values instead
        // of the outer ones.
        this.ambientShadow.getPaint().setColor(Color.argb(zDepthParam.innerShadowAlpha, 0, 0, 0));
        if (0.0f < zDepthParam.innerShadowBlur) {
            this.ambientShadow.getPaint().setMaskFilter(new BlurMaskFilter(zDepthParam.innerShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.ambientShadow.getPaint().setMaskFilter(null);
        }
    }
}
