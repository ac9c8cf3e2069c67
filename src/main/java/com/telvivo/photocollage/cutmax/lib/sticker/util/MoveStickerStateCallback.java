package com.telvivo.photocollage.cutmax.lib.sticker.util;

import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;

/**
 * What the sticker canvas tells its owner.
 */
public interface MoveStickerStateCallback {
    /** The current sticker is to be edited (double tap, or the edit icon of a text sticker). */
    void onStickerEdit();

    /** The current sticker was taken off the canvas; getCurRemoveSticker() still returns it. */
    void onStickerDeleted();

    /** The sticker was moved, scaled or turned. */
    void onStickerChanged(Sticker sticker);

    /** A touch hit no sticker. */
    void onNoStickerSelected();

    /** A touch went down on a sticker. */
    void onStickerTouched();

    /** A sticker was tapped. */
    void onStickerSelected(Sticker sticker);
}
