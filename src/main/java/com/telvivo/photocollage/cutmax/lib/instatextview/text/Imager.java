/*
 * Decoration images are placed from the text box's size. Each subclass turns a width and height
 * into a rectangle, and draw gives that rectangle to the drawable before drawing it. TextDrawer
 * calls getBounds during layout, to grow the drawn area, and calls draw with the canvas already
 * moved so that the text box starts at the origin. Offsets in dp follow the ratio of the current
 * paint size to the base size, so decorations keep their proportions as the text is resized.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.text;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A decoration image of a text, placed around or behind the text box. Places are given in the
 * text box's coordinates (its top-left corner at 0, 0).
 */
public abstract class Imager {
    public TextDrawer textDrawer;
    public Drawable drawable;

    public Imager(TextDrawer textDrawer, Drawable drawable) {
        this.textDrawer = textDrawer;
        this.drawable = drawable;
    }

    public abstract Rect getBounds(int textWidth, int textHeight);

    public void draw(Canvas canvas, int textWidth, int textHeight) {
        drawable.setBounds(getBounds(textWidth, textHeight));
        drawable.draw(canvas);
    }

    /** dp at the base text size, growing with the text as its paint grows. */
    protected int scaled(float dp) {
        float density = textDrawer.context.getResources().getDisplayMetrics().density;
        // Example: at density 2, with the paint at 96 px and a base size of 48 px, 4 dp gives 4 *
        // 2 * 96 / 48 = 16 px.
        return Math.round(dp * density * textDrawer.textPaint.getTextSize() / textDrawer.getTextSize());
    }

    /**
     * Right of the text. place.left: the gap after the text (scaled dp); place.top: the image's
     * top, in text heights from the text's top; place.right, place.bottom: its width and height
     * in text heights.
     */
    public static class RightDrawable extends Imager {
        public RectF place;

        public RightDrawable(TextDrawer textDrawer, Drawable drawable, RectF place) {
            super(textDrawer, drawable);
            this.place = place;
        }

        @Override
        public Rect getBounds(int textWidth, int textHeight) {
            // Example: text 200 by 50 px, place (10, 0.2, 1, 0.6), scale 1 at density 1 gives the
            // rectangle 210, 10, 260, 40.
            int left = textWidth + scaled(place.left);
            int top = Math.round(place.top * textHeight);
            return new Rect(left, top, left + Math.round(place.right * textHeight), top + Math.round(place.bottom * textHeight));
        }
    }

    /**
     * Left of the text. place.left: the shift of the image's right edge from the text's left edge
     * (scaled dp, negative leaves a gap); top, right, bottom as for RightDrawable.
     */
    public static class LeftDrawable extends Imager {
        public RectF place;

        public LeftDrawable(TextDrawer textDrawer, Drawable drawable, RectF place) {
            super(textDrawer, drawable);
            this.place = place;
        }

        @Override
        public Rect getBounds(int textWidth, int textHeight) {
            int right = scaled(place.left);
            int top = Math.round(place.top * textHeight);
            // The right edge sits at the scaled shift, and the width is counted in text heights,
            // so the image extends into negative x.
            return new Rect(right - Math.round(place.right * textHeight), top, right, top + Math.round(place.bottom * textHeight));
        }
    }

    /** Behind the text, stretched over the text box widened by the margins (scaled dp). */
    public static class StretchDrawable extends Imager {
        public Rect margins;

        public StretchDrawable(TextDrawer textDrawer, Drawable drawable, Rect margins) {
            super(textDrawer, drawable);
            this.margins = margins;
        }

        @Override
        public Rect getBounds(int textWidth, int textHeight) {
            // Margins are added as given, so a negative left or top pushes the image past the text
            // box. At scale 1, margins (-8, -8, 8, 8) on a 200 by 50 text give -8, -8, 208, 58.
            return new Rect(scaled(margins.left), scaled(margins.top), textWidth + scaled(margins.right), textHeight + scaled(margins.bottom));
        }
    }
}
