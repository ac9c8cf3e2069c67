/*
 * Grid-cell image view for the media picker that also carries a Uri and a number, and when
 * selected tints itself and paints that number centred over the image.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import vn.tungdx.mediapicker.widget.PickerImageView;

public class MyPickerImageView extends PickerImageView {

    public int number;
    public Uri uri;
    public Paint paint;
    public Rect textBounds;

    public MyPickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        textBounds = new Rect();
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (isSelected()) {
            canvas.drawColor(Color.parseColor("#994285F4"));
            // Text size is half the view width, so a cell 200 pixels wide uses text size 100.
            paint.setTextSize(getWidth() / 2);
            String s="" + number;
            paint.getTextBounds(s, 0, s.length(), textBounds);
            // Subtracting the bounds' left and top offsets turns the measured box into baseline
            // coordinates, which centres the glyphs themselves rather than the baseline.
            canvas.drawText("" + number, (getWidth() - textBounds.width()) / 2 - textBounds.left, (getHeight() - textBounds.height()) / 2 - textBounds.top, paint);
        }
    }

    public int getNumber() {
        return number;
    }

    public Uri getUri() {
        return uri;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
