/*
 * Image view that draws its picture cropped to fill the box, then strokes a light grey outline
 * along its edges.
 */
package com.telvivo.photocollage.cutmax.lib.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * An image thumbnail, scaled to fill its box, with a thin frame around it.
 */
public class BorderImageView extends ImageView {
    private final Paint borderPaint = new Paint();

    public BorderImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        // One dp rounded to whole pixels, for example 3 px at density 2.625.
        borderPaint.setStrokeWidth(ScreenInfoUtil.dip2px(context, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so the frame lies over it.
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        // A stroke straddles its rectangle, so insetting by half the width, 1.5 for 3 px, keeps
        // the whole line inside the view.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
