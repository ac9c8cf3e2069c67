package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;

/**
 * Text colour picked on the bar: the text takes it at the panel's text opacity.
 */
public class EditColorView$1 implements ColorBarView.OnColorSelectedListener {
    public final EditColorView editColorView;

    public EditColorView$1(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onColorSelected(int colorIndex) {
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer == null) {
            return;
        }
        textDrawer.textColorIndex = colorIndex;
        textDrawer.setTextColor(SysColors.getColor(colorIndex));
        textDrawer.setTextAlpha(editColorView.textAlpha);
        editColorView.textColorInBar = true;
        editColorView.textColorGallery.setPointerVisibility(View.INVISIBLE);
        editColorView.textFixedView.invalidate();
    }
}
