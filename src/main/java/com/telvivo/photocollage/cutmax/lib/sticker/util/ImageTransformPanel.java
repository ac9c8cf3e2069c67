/*
 * Holds the panel's state and drawables. init must run before the panel is drawn or touched,
 * because the constructor sets only the context.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * The frame and the three icons drawn around the selected sticker: bottom-right scales and turns
 * it, top-left deletes it, bottom-left (text stickers only) edits it. The renderer stores the
 * icons' centres in controlPoints (x, y pairs in that order) each time it draws the panel.
 */
public class ImageTransformPanel {
    public Context context;
    public StickerRenderable sticker;
    public boolean visible;
    /**
     * 6 dp converted to pixels once init has run.
     */
    public float padding;
    /**
     * Null until first filled; StickerCanvasView treats null as having no icons to hit.
     */
    public float[] controlPoints;
    public int borderColor;
    public Drawable bottomRightIcon;
    public Drawable topLeftIcon;
    public Drawable bottomLeftIcon;
    /**
     * Set by StickerCanvasView.selectRenderable; when false, the edit icon is neither hit-tested
     * there nor meant to show.
     */
    public boolean bottomLeftIconVisible;

    public ImageTransformPanel(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
        padding = ScreenInfoUtil.dip2px(context, 6);
        borderColor = context.getResources().getColor(R.color.sticker_panel_border);
        bottomRightIcon = context.getResources().getDrawable(R.drawable.sticker_panel_scale);
        topLeftIcon = context.getResources().getDrawable(R.drawable.sticker_panel_delete);
        bottomLeftIcon = context.getResources().getDrawable(R.drawable.sticker_panel_edit);
    }
}
