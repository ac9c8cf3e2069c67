/*
 * Runnable bound to one CollageView and one overlay; a second run, or a run while another overlay
 * is installed, changes nothing.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.collage.SwitchLedsLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;

/**
 * Posted task that starts a swap drag: sets the overlay, adds it last so it is on top, and marks
 * every cell as avoided. It does nothing if the layout is null or a drag is already in progress.
 */
public class StartSwapDragTask implements Runnable {
    public final CollageView owner;
    public final SwitchLedsLayout layout;

    public StartSwapDragTask(CollageView owner, SwitchLedsLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        // owner.switchLedsLayout acts as the in-progress flag, and it is never cleared here.
        if (this.layout != null && this.owner.switchLedsLayout == null) {
            this.owner.switchLedsLayout = this.layout;
            this.owner.addView(this.layout);
            for (ImageLayout im : this.owner.layoutPuzzle.imageLayouts) {
                im.setIsAvoid(true);
                // Invalidated so each cell redraws in its avoided state.
                im.invalidate();
            }
        }
    }
}
