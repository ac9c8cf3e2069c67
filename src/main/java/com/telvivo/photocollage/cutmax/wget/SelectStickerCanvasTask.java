/*
 * Runnable that, when run, redraws its CollageOperationView's sticker canvas and puts it into the
 * selected, touch-accepting state.
 */
package com.telvivo.photocollage.cutmax.wget;

public class SelectStickerCanvasTask implements Runnable {
    /**
     * The view's stickerCanvas is read only when run, so it must exist by then.
     */
    public final CollageOperationView owner;

    public SelectStickerCanvasTask(CollageOperationView view) {
        this.owner = view;
    }

    /**
     * Redraws the sticker canvas, marks it selected and sets its touch result to true.
     */
    @Override
    public void run() {
        this.owner.stickerCanvas.invalidate();
        this.owner.stickerCanvas.findFocus();
        this.owner.stickerCanvas.setSelected(true);
        this.owner.stickerCanvas.setTouchResult(true);
    }
}
