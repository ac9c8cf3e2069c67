/*
 * An ImageView whose onDraw catches any Throwable raised while the parent draws, so a failed draw
 * leaves that frame blank instead of ending the app; setImageBitmap only passes the bitmap to the
 * parent.
 */
package com.telvivo.photocollage.cutmax.lib.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IgnoreRecycleImageView extends ImageView {
    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            // drawing a recycled bitmap throws; skip this frame instead of crashing
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
