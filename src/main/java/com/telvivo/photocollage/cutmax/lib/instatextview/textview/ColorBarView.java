/*
 * Divides its width into equal cells, one per SysColors colour, and maps a touch's x to a cell.
 * The listener is told of a pick only when it changes the index or shows a hidden frame, so
 * sliding within one cell reports once. setPointTo moves the frame without redrawing or notifying;
 * setPointerVisibility redraws.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * A row of the SysColors colours. Touching or sliding along it picks a colour; a frame (the
 * pointer) marks the picked one. A pointer index outside the colours marks none.
 */
public class ColorBarView extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int colorIndex);
    }

    private OnColorSelectedListener listener;
    /**
     * -1 means no colour until a touch or setPointTo sets one.
     */
    private int pointTo = -1;
    private boolean pointerVisible;
    private final Paint paint = new Paint();

    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setPointTo(int colorIndex) {
        // No invalidate here; the frame moves on the next draw.
        pointTo = colorIndex;
    }

    public void setPointerVisibility(int visibility) {
        pointerVisible = visibility == VISIBLE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: with 10 colours on a 500 px bar, x = 230 gives 230 * 10 / 500 = 4. A slide
            // past either end is held to the first or last cell.
            int index = (int) (event.getX() * SysColors.colorCount / getWidth());
            index = Math.max(0, Math.min(SysColors.colorCount - 1, index));
            if (index != pointTo || !pointerVisible) {
                pointTo = index;
                setPointerVisibility(VISIBLE);
                if (listener != null) {
                    listener.onColorSelected(index);
                }
            }
        }
        // Every event is taken, so the moves after the press arrive.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / SysColors.colorCount;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < SysColors.colorCount; i++) {
            paint.setColor(SysColors.getColor(i));
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        if (pointerVisible && pointTo >= 0 && pointTo < SysColors.colorCount) {
            float stroke = ScreenInfoUtil.dip2px(getContext(), 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.WHITE);
            // The white frame is inset half a stroke so the whole stroke stays inside the cell.
            // The black frame sits one stroke further in.
            canvas.drawRect(pointTo * cell + stroke / 2, stroke / 2, (pointTo + 1) * cell - stroke / 2, getHeight() - stroke / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawRect(pointTo * cell + stroke * 1.5f, stroke * 1.5f, (pointTo + 1) * cell - stroke * 1.5f, getHeight() - stroke * 1.5f, paint);
        }
    }
}
