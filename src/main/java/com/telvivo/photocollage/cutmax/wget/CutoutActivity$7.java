package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class CutoutActivity$7 implements CutoutView.OnPointerMoveListener {

    public final CutoutActivity activity;

    public CutoutActivity$7(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointerMove() {
        // A visible picker slides down and becomes invisible but stays attached. A later shape
        // click can then show it again.
        if (activity.shapeLayout != null && activity.shapeLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    activity.shapeLayout.getHeight());
            animation.setDuration(200);
            activity.shapeLayout.startAnimation(animation);
            activity.shapeLayout.setVisibility(View.INVISIBLE);
        }
    }
}
