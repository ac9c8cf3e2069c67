/*
 * A floating copy of a collage cell, moved by shifting its RelativeLayout margins and drawn from
 * the stored bitmap through the source cell's image matrix. It consumes every touch itself.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;

public class SwitchLedsLayout extends ImageLayout{
	public SwitchLedsLayout(Context context) {
		super(context, null);
	}

	public ImageLayout imageLayout;

	@Override
    public void moveTop(float h) {
        // Top and bottom moves shift topMargin by |h| in opposite directions, so the sign of h is
        // ignored. The value is truncated first, so h = 2.7 moves 2 pixels. Left and right moves
        // treat leftMargin the same way.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin -= (int) Math.abs(h);

        setLayoutParams(params);
    }

    @Override
    public void moveLeft(float w) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin -= (int) Math.abs(w);

        setLayoutParams(params);
    }

    @Override
    public void moveBottom(float h) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin += (int) Math.abs(h);

        setLayoutParams(params);
    }


    public ImageLayout getImageLayout() {
        return imageLayout;
    }

    @Override
    public void moveRight(float w) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin += (int) Math.abs(w);

        setLayoutParams(params);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Bitmap bitmap = getmBitmap();
        if (null != bitmap && !bitmap.isRecycled() && null != canvas) {
            // setImageLayout must be called before any draw that has a bitmap. Only the bitmap is
            // drawn here; the avoid shade and mask colour of ImageLayout.onDraw are not.
            Matrix matrix =imageLayout.getImageMatrix();
                canvas.drawBitmap(bitmap, matrix, null);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
    	// Returning true for every event keeps the inherited zoom and pan handling from running.
    	return true;
    }

    public void setImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;
    }
}
