package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.view.View;

import java.util.HashMap;

public class ListLabelView$2 implements View.OnClickListener {
    public final ListLabelView listLabelView;

    public ListLabelView$2(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    /**
     * Back button handler. Hiding first recycles the page images, then the sticker surface is
     * shown again. Each step is guarded separately so a failure in one still runs the other.
     */
    @Override
    public void onClick(View v) {
        try {
            listLabelView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.listLabelView.showTextStickerView.setSurfaceVisibility(View.VISIBLE);
        } catch (Exception e) {
            HashMap<String, String> m = new HashMap<String, String>();
            m.put("showTextStickerSurfaceView", "showTextStickerSurfaceView");
        }
        // Notified only when an InstaTextView has been attached.
        if (this.listLabelView.instaTextView != null) {
            this.listLabelView.instaTextView.onLabelViewClosed();
            this.listLabelView.instaTextView.finishLabelEditing();
        }
    }
}
