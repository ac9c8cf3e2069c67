/*
 * Keeps a text's style fields and a cached layout. drawText, getCaretRect and textRect read only
 * the stored lines, widths and bounds, so updateLayout must run again after the text, alignment,
 * decorations or paint size change. Layout splits the lines, measures each with textPaint and
 * aligns it within the widest. It then joins the margin box with every decoration's bounds.
 * Drawing shifts the canvas so that the union's top-left corner lands on the given point, then
 * paints the background, decorations, shadow and text in that order, each over the one before.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.telvivo.photocollage.cutmax.lib.instatextview.resource.TextureRes;
import com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager.TextTextureManager;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * A text and its style: font, colour or texture, background, shadow, alignment and decoration
 * images. updateLayout() measures it at the current paint size; drawText() draws it.
 * A colour index below SysColors.colorCount is a colour; from colorCount on it is the texture
 * (index - colorCount) of TextTextureManager. A background index below 0 means no background.
 */
public class TextDrawer {

    /** Where the shadow falls; the order is the shadow slider's order. */
    public enum SHADOWALIGN {
        /**
         * dx and dy are the sign of the shadow's shift on each axis, multiplied by the offset in
         * drawText; positive y is downward.
         */
        NONE(0, 0), CENTER(0, 0), TOP(0, -1), RIGHT_TOP(1, -1), RIGHT(1, 0), RIGHT_BOTTOM(1, 1),
        BOTTOM(0, 1), LEFT_BOTTOM(-1, 1), LEFT(-1, 0), LEFT_TOP(-1, -1);

        public final int dx;
        public final int dy;

        SHADOWALIGN(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    public enum TEXTALIGN {
        LEFT, CENTER, RIGHT
    }

    public Context context;
    public String text;
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Stays -1 until setTypeface finds the font in the shared list.
     */
    public int typefaceIndex = -1;
    public int textColorIndex = 0;
    public int backgroundColorIndex = -1;
    public SHADOWALIGN shadowAlign = SHADOWALIGN.NONE;
    public TEXTALIGN textAlign = TEXTALIGN.LEFT;
    public boolean active = true;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Draws the shadow under the text. */
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The size of all that drawText draws (background, images, shadow, text), from (0, 0). */
    public Rect textRect = new Rect();

    /**
     * Set once to 24 dp at construction; only the paints' sizes change later.
     */
    private final float textSize;
    private int textColor = Color.WHITE;
    private int textAlpha = 255;
    private int backgroundAlpha = 255;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Five slots in setDrawables order; empty slots are skipped by layout and drawing.
     */
    private Imager[] imagers = new Imager[5];
    /**
     * lines, lineLefts and lineWidths are parallel per-line arrays rebuilt together by
     * updateLayout.
     */
    private String[] lines = {""};
    private float[] lineLefts = {0};
    private float[] lineWidths = {0};
    private int lineHeight;
    private int textWidth;
    private int textHeight;
    /** All that is drawn, in the coordinates of the text box (its top-left corner at 0, 0). */
    private final Rect contentBounds = new Rect();

    public TextDrawer(Context context, String text) {
        this.context = context;
        this.text = text;
        textSize = ScreenInfoUtil.dip2px(context, 24);
        textPaint.setTextSize(textSize);
        shadowPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        shadowPaint.setTypeface(typeface);
        updateLayout();
    }

    /** The decoration images: stretched behind the text, left of it, above, right of it, below. */
    public void setDrawables(Imager stretch, Imager left, Imager top, Imager right, Imager bottom) {
        imagers = new Imager[]{stretch, left, top, right, bottom};
    }

    public void setTextColor(int color) {
        textColor = color;
        // Takes the colour's own alpha as the opacity; a later setTextAlpha replaces it.
        textAlpha = Color.alpha(color);
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** Also finds the font's index in the shared font list (-1 for a font not in it). */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        shadowPaint.setTypeface(typeface);
        typefaceIndex = InstaTextView.getTfList().indexOf(typeface);
    }

    public void setShadowAlign(SHADOWALIGN shadowAlign) {
        this.shadowAlign = shadowAlign;
    }

    /** The base text size; the paints are set to it, or to a multiple of it, before a layout. */
    public float getTextSize() {
        return textSize;
    }

    /** Splits the text into lines and measures them and the decorations at the paint's size. */
    public void updateLayout() {
        // The -1 limit keeps trailing empty lines, so "ab\n" gives two lines and the caret can sit
        // on the new empty one. Null text gives a single empty line.
        lines = (text == null ? "" : text).split("\n", -1);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // The line pitch runs from ascent to descent, with no extra leading.
        lineHeight = metrics.descent - metrics.ascent;
        lineWidths = new float[lines.length];
        lineLefts = new float[lines.length];
        textWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            lineWidths[i] = textPaint.measureText(lines[i]);
            // The width is rounded up so the widest line fits in whole pixels.
            textWidth = Math.max(textWidth, (int) Math.ceil(lineWidths[i]));
        }
        textHeight = lineHeight * lines.length;
        for (int i = 0; i < lines.length; i++) {
            if (textAlign == TEXTALIGN.CENTER) {
                lineLefts[i] = (textWidth - lineWidths[i]) / 2;
            } else if (textAlign == TEXTALIGN.RIGHT) {
                lineLefts[i] = textWidth - lineWidths[i];
            } else {
                lineLefts[i] = 0;
            }
        }
        // Example: at a paint size of 48 px the margin is 8, so a 200 by 56 text gives bounds -8,
        // -8, 208, 64 before decorations.
        int margin = margin();
        contentBounds.set(-margin, -margin, textWidth + margin, textHeight + margin);
        for (Imager imager : imagers) {
            if (imager != null) {
                // A decoration to the left or above makes left or top negative, and drawText
                // offsets by those values.
                contentBounds.union(imager.getBounds(textWidth, textHeight));
            }
        }
        textRect.set(0, 0, contentBounds.width(), contentBounds.height());
    }

    public Rect getTextBounds() {
        return new Rect(textRect);
    }

    /** Draws all that updateLayout measured, its top-left corner at (x, y). */
    public void drawText(Canvas canvas, int x, int y) {
        canvas.save();
        // With content bounds starting at -8 and x = 100, the text box itself starts at 108.
        canvas.translate(x - contentBounds.left, y - contentBounds.top);
        int margin = margin();
        if (backgroundColorIndex >= 0) {
            // A texture index uses white here; the shader supplies the pixels and only the alpha
            // counts.
            int color = backgroundColorIndex < SysColors.colorCount ? SysColors.getColor(backgroundColorIndex) : Color.WHITE;
            fill(backgroundPaint, backgroundColorIndex, color, backgroundAlpha);
            // The background covers the margin box only, not the decorations.
            canvas.drawRect(-margin, -margin, textWidth + margin, textHeight + margin, backgroundPaint);
        }
        for (Imager imager : imagers) {
            if (imager != null) {
                imager.draw(canvas, textWidth, textHeight);
            }
        }
        // The first line's top is at 0, and each later baseline sits one line height lower.
        int baseline = -textPaint.getFontMetricsInt().ascent;
        if (shadowAlign != SHADOWALIGN.NONE) {
            // The shadow shift grows with the paint size, at least 1 px: at 42 px it is 3.
            float offset = Math.max(1, textPaint.getTextSize() / 14);
            shadowPaint.setColor(Color.argb(136, 0, 0, 0));
            // The centred shadow has no offset: it is a halo around the letters.
            shadowPaint.setStyle(shadowAlign == SHADOWALIGN.CENTER ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
            // The stroke width matters only for CENTER's stroked halo; filled shadows ignore it.
            shadowPaint.setStrokeWidth(offset);
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], lineLefts[i] + shadowAlign.dx * offset, baseline + i * lineHeight + shadowAlign.dy * offset, shadowPaint);
            }
        }
        // Set on every draw, so a change of colour index or alpha shows without a new layout.
        fill(textPaint, textColorIndex, textColor, textAlpha);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], lineLefts[i], baseline + i * lineHeight, textPaint);
        }
        canvas.restore();
    }

    /** Where the caret goes, after the last character, relative to the (x, y) given to drawText. */
    public RectF getCaretRect() {
        int last = lines.length - 1;
        float left = lineLefts[last] + lineWidths[last] - contentBounds.left;
        float top = last * lineHeight - contentBounds.top;
        return new RectF(left, top, left + ScreenInfoUtil.dip2px(context, 2), top + lineHeight);
    }

    /** Room around the text for its background and shadow. */
    private int margin() {
        // One sixth of the paint size, rounded: 48 px gives 8.
        return Math.round(textPaint.getTextSize() / 6);
    }

    /** A colour index past the colours fills with that texture, tiled; else with the colour. */
    private void fill(Paint paint, int colorIndex, int color, int alpha) {
        Shader shader = null;
        if (colorIndex >= SysColors.colorCount) {
            if (TextTextureManager.instance == null) {
                TextTextureManager.instance = new TextTextureManager(context);
            }
            // Index colorCount + 2 picks the third texture.
            Bitmap texture = ((TextureRes) TextTextureManager.instance.getRes(colorIndex - SysColors.colorCount)).getBitmap();
            // REPEAT tiles in both directions from the canvas origin, which drawText has moved to
            // the text box.
            shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // A null shader for a plain colour clears any texture left from an earlier fill.
        paint.setShader(shader);
        paint.setColor(color);
        // The alpha is set after setColor, because setColor would replace it with the colour's own
        // alpha.
        paint.setAlpha(alpha);
    }
}
