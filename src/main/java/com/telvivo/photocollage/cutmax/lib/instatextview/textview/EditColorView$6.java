package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;

/**
 * Text texture picked on the strip: the text is filled with it (colour index past the colours).
 */
public class EditColorView$6 implements TextureGalleryView.OnChangedListener {
    public final EditColorView editColorView;

    public EditColorView$6(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onChanged(int position) {
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer == null) {
            return;
        }
        textDrawer.textColorIndex = SysColors.colorCount + position;
        textDrawer.setTextAlpha(editColorView.textAlpha);
        editColorView.textColorInBar = false;
        editColorView.textColorBar.setPointerVisibility(View.INVISIBLE);
        editColorView.textFixedView.invalidate();
    }
}
