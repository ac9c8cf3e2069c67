/*
 * Lets the user cut a region out of a picture in one of two modes chosen by setDraw. In draw mode,
 * a finger stroke builds maskPath, and releasing within 30 dp of the start closes it. onDraw then
 * erases everything drawn inside the outline and turns the background translucent black. In the
 * other mode, a mask bitmap given to setMaskBitmap is placed by baseMatrix and drawn with DST_OUT,
 * so its opaque pixels erase what lies beneath. It is framed by a box whose bottom-right zoom icon
 * scales and rotates it about its centre, while dragging elsewhere pans it and two fingers pinch
 * and rotate it. onTouchEvent updates the shared path, matrix and gesture state, and onDraw
 * renders from them.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CutoutView extends ImageView {
    /**
     * Last result of getBoundsPoints: four frame corners as x,y pairs in the order top-left,
     * bottom-right, bottom-left, top-right, in view coordinates. onDraw fills its own local array
     * instead.
     */
    public float[] boundsPoints;
    /**
     * Owned by this view: setMaskBitmap recycles the one it replaces, and setDraw(true) recycles
     * it and sets it to null. getBoundsPoints needs it set.
     */
    public Bitmap maskBitmap;

    /**
     * Pixel sizes derived from dp in the constructor; handleRadius also offsets the mask frame,
     * and boundsPadding pushes the frame's top-left corner outward.
     */
    public int handleRadius;
    public float zoomIconSize;
    public float strokeWidth;
    public float boundsPadding;

    public Paint strokePaint;
    public Path path;
    public Path maskPath;
    // The cut outline in draw mode and in shape mode, and the shape's number (shape/path/<n>.xml).
    public Path drawPath = new Path();
    public Path shapePath = new Path();
    public int shapeIndex = 1;

    /**
     * True for freehand outline drawing and false for moving the mask bitmap; change it through
     * setDraw so the paths, matrix and background are reset together.
     */
    public boolean drawMode = true;
    public int mode = NONE;
    private static final int NONE = 1;
    public float lastDistance;
    public float lastAngle;
    public float lastRotation;
    /**
     * Raw position of the previous accepted touch sample, and the midpoint between it and the
     * newest sample; the path is smoothed through these.
     */
    public float lastX, lastY, midX, midY;
    /**
     * Maps mask-bitmap pixels to view coordinates. Panning, zooming and rotation are all
     * post-concatenated onto it, and setDraw resets it.
     */
    public Matrix baseMatrix = new Matrix(); // for image

    /**
     * startPoint is the first touch of the current stroke and is used for the start handle and the
     * closing test; touchPoint is where the stroke was released.
     */
    public PointF startPoint, touchPoint;

    /**
     * Called on every ACTION_DOWN without a null check, so it must be set before the view receives
     * touches.
     */
    public OnPointerMoveListener pointerMoveListener;

    public List<Integer> xCoords = new ArrayList<>();
    public List<Integer> yCoords = new ArrayList<>();

    public CutoutView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The dp values are rounded by adding 0.5, but only handleRadius is cut to an int; the
        // others keep the half, so at density 2 handleRadius is 20 while boundsPadding is 40.5.
        handleRadius = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5);
        zoomIconSize = (float) (15 * getContext().getResources().getDisplayMetrics().density + 0.5);
        strokeWidth = (float) (1 * getContext().getResources().getDisplayMetrics().density + 0.5);
        boundsPadding = (float) (20 * getContext().getResources().getDisplayMetrics().density + 0.5);

        tempPoint = new PointF();
        scale = 1.0f;
        distance = ScreenInfoUtil.dip2px(getContext(), 50);

        initPaint();
        initPaths();

        points = new ArrayList<>();

        zoomIcon = getResources().getDrawable(R.drawable.sticker_zoom);
        pointIcon = getResources().getDrawable(R.drawable.shape_oval_red);
        getResources().getDrawable(R.drawable.shape_oval_green);

        // Renders the view into its own software layer, so the DST_OUT paints in onDraw erase
        // pixels of this view's layer.
        setLayerType(LAYER_TYPE_SOFTWARE, strokePaint);
    }

    /**
     * Rebuilds strokePaint from scratch, which also drops the DST_OUT transfer mode that onDraw
     * puts on it in mask mode.
     */
    public final void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.parseColor("#4285f4"));
    }

    public final void initPaths() {
        maskPath = new Path();
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Turns on anti-aliasing and bitmap filtering for everything drawn after it, including the
        // mask bitmap when it is scaled or rotated.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (drawMode) {
            Paint innerPaint = new Paint();
            innerPaint.setAntiAlias(true);
            innerPaint.setDither(true);

            innerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setColor(Color.WHITE);
            // DST_OUT with an opaque paint clears the destination wherever the path is filled,
            // leaving the inside of the outline transparent.
            innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // Only a closed outline is cut out; while the user is drawing, just the blue stroke
            // and the start handle appear.
            if (isPathClosed) {
                canvas.drawPath(maskPath, innerPaint);
            }

            canvas.drawPath(maskPath, strokePaint);

            // The handle is a square with sides of 2 × handleRadius centred on the start point; it
            // is red while drawing and green once the outline is closed.
            if (startPoint != null) {
                pointIcon.setBounds((int) (startPoint.x - handleRadius), (int) (startPoint.y - handleRadius),
                        (int) (startPoint.x + handleRadius), (int) (startPoint.y + handleRadius));
                pointIcon.draw(canvas);
            }

        } else {

            // draw to transparent bitmap
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // Opaque pixels of the mask erase the picture beneath, and transparent ones leave it
            // showing. strokePaint keeps this mode until initPaint runs again.
            if (baseMatrix != null && maskBitmap != null && !maskBitmap.isRecycled()) {
                canvas.drawBitmap(maskBitmap, baseMatrix, strokePaint);
            }

            // blue part
            Paint boundsPaint = new Paint();
            boundsPaint.setDither(true);
            boundsPaint.setAntiAlias(true);
            boundsPaint.setColor(Color.parseColor("#4285f4"));
            boundsPaint.setStrokeWidth(strokeWidth);

            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                float[] boundsPoints = new float[8];
                // Frame corners in bitmap space: top-left at handleRadius - boundsPadding on both
                // axes, bottom-right at size + handleRadius. At density 2 a 300x200 mask gives
                // (-20.5, -20.5) and (320, 220), before baseMatrix maps them to the screen.
                boundsPoints[0] = boundsPoints[1] = handleRadius - boundsPadding;
                boundsPoints[2] = maskBitmap.getWidth() + handleRadius;
                boundsPoints[3] = maskBitmap.getHeight() + handleRadius;
                boundsPoints[4] = handleRadius - boundsPadding;
                boundsPoints[5] = maskBitmap.getHeight() + handleRadius;
                boundsPoints[6] = maskBitmap.getWidth() + handleRadius;
                boundsPoints[7] = handleRadius - boundsPadding;

                baseMatrix.mapPoints(boundsPoints);

                // Draws the top, left, bottom and right edges; the zoom icon is then centred on
                // the mapped bottom-right corner and is 2 × zoomIconSize across.
                canvas.drawLine(boundsPoints[0], boundsPoints[1], boundsPoints[6], boundsPoints[7], boundsPaint);
                canvas.drawLine(boundsPoints[0], boundsPoints[1], boundsPoints[4], boundsPoints[5], boundsPaint);
                canvas.drawLine(boundsPoints[4], boundsPoints[5], boundsPoints[2], boundsPoints[3], boundsPaint);
                canvas.drawLine(boundsPoints[6], boundsPoints[7], boundsPoints[2], boundsPoints[3], boundsPaint);

                zoomIcon.setBounds((int) (boundsPoints[2] - zoomIconSize), (int) (boundsPoints[3] - zoomIconSize),
                        (int) (boundsPoints[2] + zoomIconSize), (int) (boundsPoints[3] + zoomIconSize));
                zoomIcon.draw(canvas);
            }
        }

    }

    /**
     * Pivot for zoom and rotation: the mask frame's centre at ACTION_DOWN, replaced by the
     * midpoint of the first two fingers at ACTION_POINTER_DOWN. Null when there is no mask.
     */
    public PointF center;
    public boolean isZooming;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                pointerMoveListener.onPointerMove();

                // Each touch starts a new stroke, so the previous outline, sample lists and points
                // are dropped.
                initPaths();
                xCoords.clear();
                yCoords.clear();

                maskPath.reset();
                startPoint = new PointF(event.getX(), event.getY());

                points.clear();
                lastX = event.getX();
                lastY = event.getY();

                addPoint(lastX, lastY);
                maskPath.moveTo(lastX, lastY);

                // get the center of bitmap
                isZooming = false;
                center = getMaskCenter();

                if (!drawMode) {

                    // check if on zoom icon
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    Rect bounds = zoomIcon.getBounds();
                    // Grows the hit box by 4 px per side. getBounds may return the drawable's own
                    // Rect, so the widening lasts until onDraw sets the bounds again. Without a
                    // mask there is no handle (and no centre) to zoom about.
                    bounds.inset(-4, -4);
                    if (center != null && bounds.contains(x, y)) {
                        tempPoint.set(event.getX(), event.getY());
                        // startDistance and lastRotation are baselines; each move scales and
                        // rotates by the change measured from them.
                        startDistance = distanceBetween(center, tempPoint);
                        lastRotation = angleToCenter(event);
                        isZooming = true;
                    } else {
                        isZooming = false;
                    }

                } else {
                    // A new stroke reopens the outline, so the handle goes back to red and the
                    // background back to transparent.
                    pointIcon = getResources().getDrawable(R.drawable.shape_oval_red);
                    setBackgroundColor(Color.parseColor("#00000000"));
                    isPathClosed = false;
                }

            }
            break;

            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Samples that moved less than 2 px on both axes are ignored and lastX/lastY stay
                // where they were, so slow drags build up until they pass the threshold. A move
                // from (100,100) to (101,103) passes because dy is 3.
                if (dx >= 2 || dy >= 2) {
                    midX = (x + lastX) / 2;
                    midY = (y + lastY) / 2;

                    // Stores the midpoint, not the raw touch, matching where the smoothed path
                    // segment ends.
                    addPoint(midX, midY);

                    if (drawMode) {
                        isPathClosed = false;
                    } else {

                        if (isZooming) {

                            float distance = distanceBetween(center, new PointF(event.getX(), event.getY()));
                            // Ratio of the finger's current distance from the centre to its
                            // distance at the last step. startDistance is updated after each
                            // scale, so the factors apply step by step; going from 100 px to 110
                            // px from the centre scales by 1.1.
                            scale = distance / startDistance;

                            // stop shrinking once the mask corners come too close together
                            if (maskBitmap != null) {
                                float[] crossPts = getMappedCornerPoints();

                                float ox = crossPts[0] - crossPts[2];
                                float oy = crossPts[1] - crossPts[3];

                                // d is the squared diagonal of the scaled mask. Once it falls
                                // below 50 dp squared, shrinking (scale of 1 or less) is refused
                                // while growing still works. The early return also skips the
                                // rotation and leaves lastX, lastY and startDistance unchanged.
                                float d = ox * ox + oy * oy;
                                int minDiagonal = (int) (50 * getContext().getResources().getDisplayMetrics().density + 0.5);
                                if (d < minDiagonal * minDiagonal && scale <= 1.0f) {
                                    invalidate();
                                    return true;
                                }
                            }

                            // Both the scale and the rotation pivot on center, so the frame centre
                            // stays fixed on screen.
                            baseMatrix.postScale(scale, scale, center.x, center.y);
                            invalidate();
                            startDistance = distance;

                            // rotate
                            float angle = angleToCenter(event);
                            // Rotates by the change in the finger's angle around the centre since
                            // the previous step.
                            float degree = angle - lastRotation;
                            baseMatrix.postRotate(degree, center.x, center.y);
                            invalidate();
                            lastRotation = angle;

                        } else {
                            // Twice the gap to the midpoint is the full finger movement, x -
                            // lastX, so the mask follows the finger exactly.
                            float offsetX = (midX - lastX) * 2;
                            float offsetY = (midY - lastY) * 2;

                            baseMatrix.postTranslate(offsetX, offsetY);

                            // rotate and scale
                            if (event.getPointerCount() >= 2) {
                                // scale
                                float newDist = spanBetweenPointers(event);
                                // lastDistance stays zero until a second finger first touches
                                // down; after that, the pinch factors are relative to the previous
                                // step.
                                if (lastDistance != 0) {
                                    float scale = newDist / lastDistance;
                                    // base Matrix
                                    baseMatrix.postScale(scale, scale, center.x, center.y);
                                    invalidate();
                                }
                                lastDistance = newDist;

                                // rotate
                                float angle = angleBetweenPointers(event);
                                float degree = angle - lastAngle;
                                baseMatrix.postRotate(degree, center.x, center.y);
                                // base Matrix also rotate
                                invalidate();
                                lastAngle = angle;
                            }
                        }
                    }

                    // Adds a quadratic segment with the previous raw point as control and the
                    // midpoint as its end, which smooths the stroke. It is added in both modes,
                    // but only draw mode renders maskPath.
                    maskPath.quadTo(lastX, lastY, midX, midY);

                    lastX = x;
                    lastY = y;
                }
            }
            break;

            // Sets baselines for the pinch so the first two-finger move does not jump. The helpers
            // read only pointers 0 and 1.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (event.getPointerCount() > 1) {
                    lastDistance = spanBetweenPointers(event);
                    lastAngle = angleBetweenPointers(event);

                    float centerX = (event.getX(0) + event.getX(1)) / 2;
                    float centerY = (event.getY(0) + event.getY(1)) / 2;
                    center = new PointF(centerX, centerY);
                }

            }
            break;

            case MotionEvent.ACTION_UP: {
                if (drawMode) {
                    touchPoint = new PointF(event.getX(), event.getY());

                    // A release within 30 dp of the start joins the end back to the start and
                    // marks the outline closed. A release farther away leaves it open, and onDraw
                    // shows it only as a stroke.
                    if (startPoint != null && distanceBetween(startPoint, touchPoint) < ScreenInfoUtil.dip2px(getContext(), 30)) {
                        maskPath.quadTo(touchPoint.x, touchPoint.y, startPoint.x, startPoint.y);
                        isPathClosed = true;

                        pointIcon = getResources().getDrawable(R.drawable.shape_oval_green);
                        setBackgroundColor(Color.parseColor("#bb000000"));
                    }
                }

            }
            break;
        }
        // Every event triggers a redraw, and returning true keeps the rest of the gesture coming
        // to this view.
        invalidate();
        return true;
    }

    /**
     * Angle in degrees from pointer 1 to pointer 0, in the range -180 to 180 that Math.atan2
     * returns; callers use only the differences between calls.
     */
    public final float angleBetweenPointers(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // get the angle between touch point to the center point of an object
    public final float angleToCenter(MotionEvent event) {
        float consideredX = event.getX();
        float consideredY = event.getY();
        // center must be set; in mask mode it stays null until a mask exists.
        return (float) Math.toDegrees(Math.atan2(consideredY - center.y, consideredX - center.x));
    }

    public final float spanBetweenPointers(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    public List<PointF> points;
    /**
     * Adds the point to points after mapping it through the ImageView's getImageMatrix().
     * ACTION_DOWN and setDraw clear the list.
     */
    public final void addPoint(float x, float y) {
        float[] points = {x, y};
        // map through the image matrix
        getImageMatrix().mapPoints(points);

        PointF pt = new PointF();
        pt.set(points[0], points[1]);
        this.points.add(pt);
    }

    public PointF tempPoint;

    /**
     * 放大
     */
    public float scale;
    // distance between finger touch to the element center when is touched by first time
    public float startDistance;
    /**
     * 距离
     */
    public float distance;

    /**
     * Set when a draw-mode stroke is released near its start; only then does onDraw cut out the
     * inside.
     */
    public boolean isPathClosed;
    public Drawable pointIcon, zoomIcon;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
        invalidate();
    }

    // distance between two points
    public final float distanceBetween(PointF pt1, PointF pt2) {
        return (float) Math.sqrt((pt2.x - pt1.x) * (pt2.x - pt1.x) +
                (pt2.y - pt1.y) * (pt2.y - pt1.y));
    }

    /**
     * Switches mode and resets the shared state: a fresh strokePaint without DST_OUT, empty paths
     * and sample lists, an identity baseMatrix and no start or release point.
     */
    public void setDraw(boolean enabled) {
        this.drawMode = enabled;

        initPaint();
        initPaths();
        yCoords.clear();
        xCoords.clear();
        points.clear();

        baseMatrix.reset();
        startPoint = null;
        touchPoint = null;

        midX = midY = 0;

        // Entering mask mode centres the current mask using integer division: a 300x200 mask in a
        // 1080x1600 view is moved by (390, 700). Call setMaskBitmap first, because a mask set
        // later keeps the identity matrix.
        if (!drawMode) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                int x = getWidth() / 2 - maskBitmap.getWidth() / 2;
                int y = getHeight() / 2 - maskBitmap.getHeight() / 2;
                baseMatrix.postTranslate(x, y);
            }
        } else {
            // Entering draw mode recycles and drops the mask, so a mask must be set again before
            // going back to mask mode.
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
        }

        // Translucent black behind the mask in mask mode, transparent in draw mode.
        setBackgroundColor(Color.parseColor(drawMode ? "#00000000" : "#bb000000"));

        invalidate();
    }

    // max min point of cut off area
    private Point getMinPoint() {

        // Sorts both lists in place and returns their smallest values, so x and y may come from
        // different samples, and afterwards the lists no longer pair up by index. Returns null
        // when either list is empty.
        if (yCoords.size() > 0 && xCoords.size() > 0) {
            Collections.sort(xCoords);
            Collections.sort(yCoords);

            return new Point(xCoords.get(0), yCoords.get(0));
        }
        return null;
    }

    /**
     * Sorts in the same way and returns the largest x and the largest y, or null when either list
     * is empty.
     */
    private Point getMaxPoint() {
        if (yCoords.size() > 0 && xCoords.size() > 0) {
            Collections.sort(xCoords);
            Collections.sort(yCoords);
            return new Point(xCoords.get(xCoords.size() - 1), yCoords.get(yCoords.size() - 1));
        }
        return null;
    }

    /**
     * Maps the mask's own bottom-right (width, height) and top-left (0, 0) corners, without the
     * frame padding; the caller uses their distance as the on-screen diagonal. Needs a non-null
     * mask.
     */
    private float[] getMappedCornerPoints() {

        float[] points = new float[4];

        points[0] = maskBitmap.getWidth();
        points[1] = maskBitmap.getHeight();

        points[2] = 0;
        points[3] = 0;

        baseMatrix.mapPoints(points);

        return points;
    }


    /**
     * Null without a mask. The midpoint of the frame's top-left and bottom-right corners, mapped
     * like the frame.
     */
    private PointF getMaskCenter() {
        if (maskBitmap == null) {
            return null;
        }
        float[] points = new float[2];
        points[0] = handleRadius - boundsPadding;
        // At density 2 a 300x200 mask gives (149.75, 99.75) before mapping: (-20.5 + 300 + 20) / 2
        // and (-20.5 + 200 + 20) / 2.
        points[0] = (points[0] + maskBitmap.getWidth() + handleRadius) / 2;

        points[1] = handleRadius - boundsPadding;
        points[1] = (points[1] + maskBitmap.getHeight() + handleRadius) / 2;

        baseMatrix.mapPoints(points);

        return new PointF(points[0], points[1]);
    }

    public void setOnPointerMoveListener(OnPointerMoveListener listener) {
        this.pointerMoveListener = listener;
    }

    public interface OnPointerMoveListener {
        void onPointerMove();
    }

    /**
     * Takes ownership of bitmap and recycles the previous mask first. baseMatrix is left as it is;
     * setDraw(false) is what centres the mask.
     */
    public void setMaskBitmap(Bitmap bitmap) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        this.maskBitmap = bitmap;

        invalidate();
    }

    /**
     * Returns the field itself, so any change the caller makes moves the mask on the next redraw.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * initPaths replaces path on every ACTION_DOWN and every setDraw, so a reference taken earlier
     * stops matching the field.
     */
    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Returns the same frame corners as onDraw, in the same order, mapped through baseMatrix, and
     * also stores them in boundsPoints. Needs a non-null mask.
     */
    public float[] getBoundsPoints() {
        boundsPoints = new float[8];
        boundsPoints[0] = boundsPoints[1] = handleRadius - boundsPadding;
        boundsPoints[2] = maskBitmap.getWidth() + handleRadius;
        boundsPoints[3] = maskBitmap.getHeight() + handleRadius;
        boundsPoints[4] = handleRadius - boundsPadding;
        boundsPoints[5] = maskBitmap.getHeight() + handleRadius;
        boundsPoints[6] = maskBitmap.getWidth() + handleRadius;
        boundsPoints[7] = handleRadius - boundsPadding;

        baseMatrix.mapPoints(boundsPoints);
        return boundsPoints;
    }
}
