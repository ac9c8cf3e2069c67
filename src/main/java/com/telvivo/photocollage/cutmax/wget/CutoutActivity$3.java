package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class CutoutActivity$3 implements View.OnClickListener {

    public final CutoutActivity activity;

    public CutoutActivity$3(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switches to draw mode by highlighting this button and clearing the shape button.
        activity.drawButton.setBackgroundColor(Color.parseColor("#4285f4"));
        activity.shapeButton.setBackgroundColor(Color.parseColor("#00000000"));

        activity.cutoutLayout.setDraw(true);

        // The picker slides down by its own height and is then removed straight away. Its
        // reference is dropped, so the shape button builds a new one next time.
        if (activity.shapeLayout != null) {
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    activity.shapeLayout.getHeight());
            animation.setDuration(200);
            activity.shapeLayout.startAnimation(animation);
            activity.cutoutLayout.removeView(activity.shapeLayout);
            activity.shapeLayout = null;
        }
    }
}
