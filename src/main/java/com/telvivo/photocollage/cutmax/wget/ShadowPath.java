/*
 * Draws a path-shaped drop shadow as two translucent black fills of the same path, each shifted
 * diagonally by its own offset and optionally blurred. setShadowParams stores the depth parameters
 * and the left-top origin; the caller sets path separately, and draw does nothing until parameters
 * exist. Only the paints of the two ShapeDrawables are used.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class ShadowPath implements Shadow {
    public ShapeDrawable innerShadowDrawable;
    public PointF offset;
    public ZDepthParam param;
    public Path path;
    public ShapeDrawable outerShadowDrawable;

    public ShadowPath() {
        innerShadowDrawable = new ShapeDrawable(new RectShape());
        outerShadowDrawable = new ShapeDrawable(new RectShape());
        offset = new PointF();
        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        // Each translate is undone in reverse, so the canvas ends as it began; for example, origin
        // (10,20) with an outer offset of 4 draws the outer fill at (14,24).
        if (this.param != null) {
            canvas.translate(this.offset.x, this.offset.y);
            // The outer fill goes first and the inner one on top; unlike the oval, the offsets
            // move both x and y.
            canvas.translate(this.param.outerShadowOffset, this.param.outerShadowOffset);
            canvas.drawPath(this.path, this.outerShadowDrawable.getPaint());
            canvas.translate(-this.param.outerShadowOffset, -this.param.outerShadowOffset);
            canvas.translate(this.param.innerShadowOffset, this.param.innerShadowOffset);
            canvas.drawPath(this.path, this.innerShadowDrawable.getPaint());
            canvas.translate(-this.param.innerShadowOffset, -this.param.innerShadowOffset);
            canvas.translate(-this.offset.x, -this.offset.y);
        }
    }

    @Override
    public void setShadowParams(ZDepthParam param, int left, int top, int right, int bottom) {
        this.param = param;
        this.offset.x = (float) left;
        this.offset.y = (float) top;
        this.outerShadowDrawable.getPaint().setColor(Color.argb(param.outerShadowAlpha, 0, 0, 0));
        // The paints are reused between layouts, so a blur of zero or less must clear the old
        // filter.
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
