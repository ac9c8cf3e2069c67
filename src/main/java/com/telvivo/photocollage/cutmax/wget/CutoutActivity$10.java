package com.telvivo.photocollage.cutmax.wget;

import android.view.View;

public class CutoutActivity$10 implements View.OnClickListener {

    public final CutoutActivity activity;

    public CutoutActivity$10(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentLayout.setVisibility(View.GONE);
    }
}
