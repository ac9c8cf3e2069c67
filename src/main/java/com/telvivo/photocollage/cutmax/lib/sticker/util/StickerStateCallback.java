/*
 * Three gesture events on stickers: a tap and a press, each with its sticker, and a double tap
 * without one.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.util;

import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;

/**
 * Gestures on the stickers, as the renderer's gesture listener reports them.
 */
public interface StickerStateCallback {
    void onStickerTapped(Sticker sticker);

    void onStickerDown(Sticker sticker);

    void onDoubleTapped();
}
