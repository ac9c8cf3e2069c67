package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class CutoutActivity$8 implements Runnable {

    public final CutoutActivity activity;

    public CutoutActivity$8(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Slides the picker up from one height below into place. shapeLayout must still be set
        // when this runs, 100 ms after the shape click.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
                activity.shapeLayout.getHeight(), 0.0F);
        animation.setDuration(200);
        activity.shapeLayout.startAnimation(animation);
        activity.shapeLayout.setVisibility(View.VISIBLE);
    }
}
