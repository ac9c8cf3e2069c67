/*
 * Draws a horizontal ruler-style selector with ten stops, lets the user drag between them, and
 * reports the chosen stop to a listener. The constructor turns the size fields into pixels and
 * builds the paints. onDraw draws a baseline, 37 ticks, an indicator bar at positionPx and a thumb
 * bitmap picked by position. onTouchEvent snaps a drag to the nearest stop, sets position at once,
 * posts the listener call, and eases positionPx toward that stop through the handler, calling
 * addPosition on each frame. setNowPosition sets both values directly, with no animation and no
 * callback.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import it.sephiroth.android.library.imagezoom.easing.Cubic;
import it.sephiroth.android.library.imagezoom.easing.Easing;

public class ShadowSeekBar extends View
{

    public interface onShadowSeekBarListener
    {
        public void onPositionChanged(int position);
    }

    /**
     * May stay null; the posted callback then does nothing.
     */
    public onShadowSeekBarListener listener;
    /**
     * Created on the constructing thread, so the listener call and every animation frame run on
     * that thread's looper, normally the UI thread.
     */
    public Handler handler = new Handler();
    public Easing easing = new Cubic();
    /**
     * True while an animation runs. A drag onto a new stop is ignored until it clears, so position
     * never changes mid-animation.
     */
    public boolean animating;
    /**
     * 37 ticks leave 36 gaps. With every fourth tick major, the 10 major ticks at indices 0, 4,
     * ..., 36 line up with the stops, barWidth/9 apart.
     */
    public int tickCount = 37;
    public int lineWidth = 3;
    public int lineHeight = 30; // Dp
    public int majorTickLength = 15; // Dp
    /**
     * Like every size field here, this is converted from dp to pixels by the constructor, whether
     * or not it is marked Dp.
     */
    public int minorTickLength = 8;
    public int tickStrokeWidth = 1;
    public int baselineStrokeWidth = 2;
    public int tickAreaHeight = 30; // Dp
    public int horizontalPadding = 30; // Dp
    /**
     * With the defaults, the 23 dp thumb fits inside the 30 dp top padding, above the tick area.
     */
    public int thumbHeight = 23;
    public int topPadding = 30;
    public PointF startPoint;
    public PointF endPoint;
    public RectF lineRect;
    public RectF thumbRect;
    public Paint linePaint;
    public Paint thumbPaint;
    /**
     * Indexed by position in onDraw, so it must be assigned, with an entry for each stop 0 to 9,
     * before the first draw; null or recycled entries are skipped.
     */
    public Bitmap[] thumbBitmaps;
    public int touchX; //已经处理过的X坐标
    public int touchIndex = 0; // 触点对应的刻度索引
    public int position = 0; // [0, 9]
    /**
     * Indicator x in pixels from the first tick. It is animated separately from position, which
     * jumps at once.
     */
    public int positionPx = 0;
    public boolean pressed;

    public ShadowSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        lineWidth = ScreenInfoUtil.dip2px(getContext(), lineWidth);
        lineHeight = ScreenInfoUtil.dip2px(getContext(), lineHeight);
        majorTickLength = ScreenInfoUtil.dip2px(getContext(), majorTickLength);
        minorTickLength = ScreenInfoUtil.dip2px(getContext(), minorTickLength);
        tickStrokeWidth = ScreenInfoUtil.dip2px(getContext(), tickStrokeWidth);
        baselineStrokeWidth = ScreenInfoUtil.dip2px(getContext(), baselineStrokeWidth);
        tickAreaHeight = ScreenInfoUtil.dip2px(getContext(), tickAreaHeight);
        horizontalPadding = ScreenInfoUtil.dip2px(getContext(), horizontalPadding);
        thumbHeight = ScreenInfoUtil.dip2px(getContext(), thumbHeight);
        topPadding = ScreenInfoUtil.dip2px(getContext(), topPadding) ;

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_color));
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_thumb_color));

        startPoint = new PointF();
        endPoint = new PointF();
        lineRect = new RectF();
        thumbRect = new RectF();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning pressed keeps the gesture after DOWN, so MOVE events keep arriving. Only MOVE
        // changes the selection, so a tap without dragging selects nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            pressed = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Get X coordinate of touch, measured from the first tick as onDraw places it
            touchX = Math.round(event.getX() - (float) horizontalPadding / 2);
            float touchTickX = -1;
            // Find the nearest of the 10 positions (one per major tick)
            for (touchIndex = 0; touchIndex < 10; touchIndex++) {
                // Example: a 400 px width with 40 px horizontalPadding gives a 360 px bar and
                // stops 40 px apart. A touch at x=125 gives touchX=105; index 2 (80) is 25 away,
                // and index 3 (120) is 15 < 20, so index 3 is chosen.
                float tickX = (float) getBarWidth() / 9 * touchIndex;
                // The comparison is strict, so a touch exactly midway between stops, or more than
                // half a gap past either end, matches no stop and touchTickX stays -1.
                if (Math.abs(touchX - tickX) < (float) getBarWidth() / 9 / 2) {
                    touchTickX = tickX;
                    break;
                }
            }

            if (!animating && touchTickX != -1 && touchIndex != position) {
                position = touchIndex;

                // The listener runs on a later pass of the looper, with the index selected here.
                final int selectedIndex = touchIndex;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null)
                            listener.onPositionChanged(selectedIndex);
                    }
                });

                // Distance left to travel. Each frame adds only the change since the previous
                // frame, so positionPx moves by x in total.
                double x = touchTickX - positionPx;
                int targetX = Math.round(touchTickX);
                long startTime = System.currentTimeMillis();
                animating = true;
                Runnable r = new Runnable() {
                    // Length of the animation in milliseconds; the offset eases from 0 to
                    // startValue over it.
                    private final double duration = 80;

                    private double startValue = x;
                    private double endValue = 0;
                    private final int targetPosition = targetX;

                    private double currentValue = 0;
                    private double currentSecondary = 0;

                    @Override
                    public void run() {
                        // Clamped so the last frame lands exactly on the end of the easing curve.
                        final double elapsedTime = Math.min(duration, System.currentTimeMillis() - startTime);

                        double currentX = easing.easeOut(elapsedTime, 0, startValue, duration);
                        double currentY = easing.easeOut(elapsedTime, 0, endValue, duration);

                        // positionPx is an int, so each += drops the fraction. The snap to
                        // targetPosition at the end removes the drift this builds up.
                        addPosition(currentX - currentValue);
                        currentValue = currentX;
                        currentSecondary = currentY;

                        // Reposting itself gives one frame per looper pass until 80 ms have
                        // passed.
                        if ((elapsedTime < duration)) {
                            handler.post(this);
                        } else {
                            animating = false;
                            positionPx = targetPosition;
                            invalidate();
                        }
                    }
                };
                handler.post(r);
            }
        }
        return pressed;
    }

    /**
     * Distance from the first tick to the last: the view width minus half the padding on each
     * side.
     */
    private int getBarWidth() {
        return getWidth() - horizontalPadding;
    }

    public final void addPosition(double delta) {
        positionPx += delta;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the first tick, which is why onTouchEvent subtracts the same half
        // padding from the touch x.
        canvas.translate((float) horizontalPadding / 2, 0);

        // Draw base line
        startPoint.x = 0;
        startPoint.y = (float) topPadding + (float) tickAreaHeight / 2;
        endPoint.x = getBarWidth();
        endPoint.y = (float) topPadding + (float) tickAreaHeight / 2;
        linePaint.setStrokeWidth(baselineStrokeWidth);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);

        // Draw ticks
        linePaint.setStrokeWidth(tickStrokeWidth);
        for (int i = 0; i < tickCount; i++) {
            // Compute tick position
            float tickX = (float) getBarWidth() / (tickCount - 1) * i;
            // Draw major tick
            if (i % 4 == 0) {
                // Both tick kinds are centered on the baseline: each starts half of the tick
                // area's leftover height below topPadding.
                startPoint.y = (float) topPadding + ((float) tickAreaHeight - (float) majorTickLength) / 2;
                endPoint.y = startPoint.y + (float) majorTickLength;
                startPoint.x = tickX;
                endPoint.x = tickX;
                canvas.drawLine(startPoint.x, startPoint.y, tickX, endPoint.y, linePaint);
            }
            // Draw minor tick
            else {
                startPoint.y = (float) topPadding + ((float) tickAreaHeight - (float) minorTickLength) / 2;
                endPoint.y = startPoint.y + (float) minorTickLength;
                startPoint.x = tickX;
                endPoint.x = tickX;
                canvas.drawLine(startPoint.x, startPoint.y, tickX, endPoint.y, linePaint);
            }
        }

        // Draw line
        lineRect.set((float) positionPx - (float) lineWidth / 2, (float) topPadding, (float) positionPx + (float) lineWidth / 2, (float) topPadding + (float) lineHeight);
        // The indicator bar runs lineHeight down from topPadding, centered on positionPx, with its
        // ends rounded by half its width.
        canvas.drawRoundRect(lineRect, (float) lineWidth / 2, (float) lineWidth / 2, thumbPaint);

        // Draw thumb
        thumbRect.set((float) positionPx - (float) horizontalPadding / 2, 0, (float) positionPx + (float) horizontalPadding / 2, thumbHeight);

        // Chosen by position, which changes when the touch lands, so the thumb image switches at
        // once while its frame is still sliding.
        Bitmap thumbBitmap = thumbBitmaps[position];
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            Rect rect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
            canvas.drawBitmap(thumbBitmap, rect, thumbRect, null);
        }
    }

    /**
     * Expects an index from 0 to 9, since onDraw uses it to pick from thumbBitmaps. positionPx
     * comes from getWidth(), so call this after layout for the indicator to sit on its tick.
     */
    public void setNowPosition(int index){
        this.position = index;
        positionPx = Math.round(((float) getBarWidth() / 9 * position));
        invalidate();
    }

    public void setListener(onShadowSeekBarListener listener) {
        this.listener = listener;
    }
}
