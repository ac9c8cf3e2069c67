/*
 * Adds selection to the gesture callbacks: selectRenderable makes a renderable the current one,
 * and onSelectionChanged reports that the selection changed.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.util;

import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;

/**
 * A gesture callback that also keeps the selection: the sticker pressed becomes the selected one.
 */
public interface ScrapStickerCallBack extends StickerStateCallback {
    void selectRenderable(StickerRenderable renderable);

    void onSelectionChanged();
}
