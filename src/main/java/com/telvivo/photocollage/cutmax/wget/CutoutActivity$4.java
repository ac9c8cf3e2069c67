package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

public class CutoutActivity$4 implements View.OnClickListener {

    public final CutoutActivity activity;

    public CutoutActivity$4(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawButton.setBackgroundColor(Color.parseColor("#00000000"));
        activity.shapeButton.setBackgroundColor(Color.parseColor("#4285f4"));

        // The picker is built only when absent. Loading the first shape asset with index 1 and
        // turning draw mode off happen only on creation.
        if (activity.shapeLayout == null) {
            activity.shapeLayout = new CutoutShapeLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            activity.cutoutLayout.addView(activity.shapeLayout, layoutParams);

            activity.cutoutLayout.setShapeBitmap(BitmapUtil.decodeAssetSampled(activity.getResources(),
                    "shape/res/01.png", 1), 1);
            activity.cutoutLayout.setDraw(false);
        }
        // The picker is hidden now and revealed by CutoutActivity$8 after 100 ms. That runnable
        // animates from getHeight(), so the delay gives the new view time to be laid out.
        activity.shapeLayout.setVisibility(View.INVISIBLE);

        activity.handler.postDelayed(new CutoutActivity$8(activity), 100l);

        CutoutShapeLayout layout = activity.shapeLayout;
        CutoutActivity$9 listener = new CutoutActivity$9(activity);
        CutoutShapeAdapter adapter = layout.adapter;
        // If the adapter does not exist yet, no item listener is attached on this click.
        if (adapter != null) {
            adapter.onItemClickListener = listener;
        }
    }
}
