package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

/**
 * Background colour picked on the bar: the text gets that background at the panel's background opacity.
 */
public class EditColorView$2 implements ColorBarView.OnColorSelectedListener {
    public final EditColorView editColorView;

    public EditColorView$2(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onColorSelected(int colorIndex) {
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer == null) {
            return;
        }
        editColorView.bgColorIndex = colorIndex;
        textDrawer.backgroundColorIndex = colorIndex;
        textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
        editColorView.bgColorInBar = true;
        editColorView.bgColorGallery.setPointerVisibility(View.INVISIBLE);
        editColorView.textFixedView.invalidate();
    }
}
