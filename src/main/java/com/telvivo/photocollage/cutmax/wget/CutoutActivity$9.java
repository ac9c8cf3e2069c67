package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;
import android.view.View;

import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;

public class CutoutActivity$9 implements CutoutShapeAdapter.OnItemClickListener {

    public final CutoutActivity activity;

    public CutoutActivity$9(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each item view's tag holds its WBImageRes. Shape indexes start at 1: position 0 maps to
        // 1, the index used for the default 01.png shape.
        Bitmap bitmap = ((WBImageRes) view.getTag()).getImageBitmap();
        activity.cutoutLayout.setShapeBitmap(bitmap, position + 1);
    }
}
