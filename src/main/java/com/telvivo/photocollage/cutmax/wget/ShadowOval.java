/*
 * Draws an oval drop shadow as two translucent black ovals, inner and outer, each shifted downward
 * by its own offset and optionally blurred. setShadowParams must run before draw, because it fills
 * both rects and both paints from a ZDepthParam. Only the paint of each ShapeDrawable is used.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class ShadowOval implements Shadow {
    public ShapeDrawable innerShadowDrawable;
    public RectF innerRect;
    public RectF outerRect;
    public ShapeDrawable outerShadowDrawable;

    public ShadowOval() {
        innerShadowDrawable = new ShapeDrawable(new OvalShape());
        innerRect = new RectF();
        outerRect = new RectF();
        outerShadowDrawable = new ShapeDrawable(new OvalShape());
    }

    @Override
    public void draw(Canvas canvas) {
        // The inner oval is painted first, then the outer one over it.
        canvas.drawOval(this.innerRect, this.innerShadowDrawable.getPaint());
        canvas.drawOval(this.outerRect, this.outerShadowDrawable.getPaint());
    }

    @Override
    public void setShadowParams(ZDepthParam param, int left, int top, int right, int bottom) {
        outerRect.left = (float) left;
        // Offsets shift both top and bottom, so the oval moves down without changing size.
        outerRect.top = ((float) top) + param.outerShadowOffset;
        outerRect.right = (float) right;
        outerRect.bottom = ((float) bottom) + param.outerShadowOffset;
        innerRect.left = (float) left;
        innerRect.top = ((float) top) + param.innerShadowOffset;
        innerRect.right = (float) right;
        innerRect.bottom = ((float) bottom) + param.innerShadowOffset;

        this.outerShadowDrawable.getPaint().setColor(Color.argb(param.outerShadowAlpha, 0, 0, 0));
        // A blur of zero or less clears any previous filter, because the paints are reused between
        // calls.
        if (0.0f < param.outerShadowBlur) {
            this.outerShadowDrawable.getPaint().setMaskFilter(new BlurMaskFilter(param.outerShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.outerShadowDrawable.getPaint().setMaskFilter(null);
        }
        this.innerShadowDrawable.getPaint().setColor(Color.argb(param.innerShadowAlpha, 0, 0, 0));
        if (0.0f < param.innerShadowBlur) {
            this.innerShadowDrawable.getPaint().setMaskFilter(new BlurMaskFilter(param.innerShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.innerShadowDrawable.getPaint().setMaskFilter(null);
        }

    }
}
