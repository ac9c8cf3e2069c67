/*
 * Holds a reference to the shared StickerCanvasView and controls its visibility and the size of
 * its selected sticker; it draws nothing of its own. showCurrentSticker needs setStickerCanvasView
 * called first. setSurfaceVisibility does nothing when no canvas is set.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core.SmallTextSticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sticker.view.StickerCanvasView;

/**
 * Shows the text stickers: it links the text tool to the sticker canvas that holds them (the
 * canvas over the collage) and brings an edited text sticker up to date.
 */
public class ShowTextStickerView extends FrameLayout {
    public StickerCanvasView stickerCanvasView;
    /** The text sticker this text tool added; null while it edits a sticker added before. */
    public Sticker currentSticker;
    /** The canvas's answer to touches that miss every sticker, once a text is added. */
    public boolean isTouchResult;

    public ShowTextStickerView(Context context) {
        super(context);
    }

    public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
        this.stickerCanvasView = stickerCanvasView;
    }

    public void setIsTouchResult(boolean isTouchResult) {
        this.isTouchResult = isTouchResult;
    }

    public void setSurfaceVisibility(int visibility) {
        if (stickerCanvasView != null) {
            stickerCanvasView.setVisibility(visibility);
        }
    }

    /**
     * Renders the edited text sticker again (the canvas's selected one when this tool did not add
     * it) and shows the canvas.
     */
    public void showCurrentSticker() {
        // Falls back to the canvas's selected sticker, which is null when nothing is selected.
        Sticker sticker = currentSticker != null ? currentSticker : stickerCanvasView.getCurRemoveSticker();
        // instanceof is false for null, so a missing sticker skips the resize and the canvas is
        // just shown.
        if (sticker instanceof SmallTextSticker) {
            ((SmallTextSticker) sticker).initSize();
            // setStickerSize writes to the canvas's selected renderable, so that renderable must
            // hold this sticker for hit tests and the panel frame to match the redrawn text.
            stickerCanvasView.setStickerSize(sticker.getWidth(), sticker.getHeight());
        }
        stickerCanvasView.setVisibility(VISIBLE);
        stickerCanvasView.invalidate();
    }
}
