package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;

/**
 * Background texture picked on the strip: the text's background is filled with it.
 */
public class EditColorView$7 implements TextureGalleryView.OnChangedListener {
    public final EditColorView editColorView;

    public EditColorView$7(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onChanged(int position) {
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer == null) {
            return;
        }
        editColorView.bgColorIndex = SysColors.colorCount + position;
        textDrawer.backgroundColorIndex = editColorView.bgColorIndex;
        textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
        editColorView.bgColorInBar = false;
        editColorView.bgColorBar.setPointerVisibility(View.INVISIBLE);
        editColorView.textFixedView.invalidate();
    }
}
