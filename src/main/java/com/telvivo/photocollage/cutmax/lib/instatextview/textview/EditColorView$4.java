package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.widget.SeekBar;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

/**
 * Background opacity slider; the slider runs the other way: progress 0 is opaque, 255 clear.
 */
public class EditColorView$4 implements SeekBar.OnSeekBarChangeListener {
    public final EditColorView editColorView;

    public EditColorView$4(EditColorView editColorView) {
        this.editColorView = editColorView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editColorView.bgAlpha = 255 - progress;
        TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
        if (textDrawer != null) {
            textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
            editColorView.textFixedView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
