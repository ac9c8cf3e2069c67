/*
 * Subclasses StickerCanvasView so that the transform panel it builds is also kept in a public
 * field, which getImageTransformPanel returns later.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivo.photocollage.cutmax.lib.sticker.util.ImageTransformPanel;

public class MyStickerCanvasView extends StickerCanvasView {

    public ImageTransformPanel imageTransformPanel;
    public MyStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageTransformPanel createImageTransformPanel() {
        // Builds and initializes the panel with the view's context; until this runs, or the field
        // is set directly, the field and its getter hold null.
        imageTransformPanel = new ImageTransformPanel(this.getContext());
        imageTransformPanel.init(getContext());
        return imageTransformPanel;
    }


    public ImageTransformPanel getImageTransformPanel() {
        return this.imageTransformPanel;
    }

}
