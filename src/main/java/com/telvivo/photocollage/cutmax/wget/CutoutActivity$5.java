package com.telvivo.photocollage.cutmax.wget;

import android.view.View;

public class CutoutActivity$5 implements View.OnClickListener {

    public final CutoutActivity activity;

    public CutoutActivity$5(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
