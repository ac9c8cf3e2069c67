/*
 * A single drawing hook that paints everything onto the canvas it is given.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.util;

import android.graphics.Canvas;

/**
 * Draws the content of a sticker canvas.
 */
public interface Renderer {
    void draw(Canvas canvas);
}
