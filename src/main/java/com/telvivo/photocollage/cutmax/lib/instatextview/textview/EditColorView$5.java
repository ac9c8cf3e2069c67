package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

/**
 * The "no background" button: the text loses its background colour or texture.
 */
public class EditColorView$5 implements View.OnClickListener {
    public final EditColorView editColorView;

    public EditColorView$5(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onClick(View v) {
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer == null) {
            return;
        }
        editColorView.bgColorIndex = -1;
        textDrawer.backgroundColorIndex = -1;
        editColorView.bgColorInBar = false;
        editColorView.bgColorBar.setPointerVisibility(View.INVISIBLE);
        editColorView.bgColorGallery.setPointerVisibility(View.INVISIBLE);
        editColorView.textFixedView.invalidate();
    }
}
