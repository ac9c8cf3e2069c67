/*
 * Wraps a text drawer as a label sticker and manages its rendered bitmap: initSize renders it
 * again, and release frees it.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core;

import com.telvivo.photocollage.cutmax.lib.instatextview.labelview.LabelSticker;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

/**
 * A text on the sticker canvas: its drawer rendered to a bitmap. The caller fits it to the
 * canvas through the sticker's matrix.
 */
public class SmallTextSticker extends LabelSticker {

    public SmallTextSticker(TextDrawer textDrawer, int canvasWidth) {
        super(textDrawer.context, textDrawer);
    }

    /** Renders the drawer anew; the size follows the text. */
    public void initSize() {
        updateBitmap();
    }

    public void release() {
        // Only a live bitmap is recycled. The field is cleared either way, so no recycled bitmap
        // stays referenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
