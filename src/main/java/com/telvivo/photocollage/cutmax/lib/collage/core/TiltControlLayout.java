/*
 * Drag control for a tilt divider: it holds a centre point on a LayoutLine and a path between the
 * line's two extreme points, shifted by offset. Each move nudges the centre by the absolute
 * distance in the method's direction and asks the line to pass through the new point. If the line
 * refuses, the nudge is undone; the path is rebuilt either way. setLocationRect must run before
 * any move, since it creates centerPoint, and line must be set.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class TiltControlLayout implements LayoutBase {
    public PointF centerPoint;
    public LayoutLine line;
    public RectF locationRect = new RectF();
    public Path path = new Path();
    public int maxValue = 100;
    /**
     * Subtracted from both coordinates of both line ends. For example, an offset of 5 draws the
     * point (100,20) at (95,15).
     */
    public float offset;

    @Override // LayoutBase
    public void addChild(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void addOverlay(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public String getName() {
        return null;
    }

    /**
     * With no line the path is only reset and closed, so it draws nothing.
     */
    public final void updatePath() {
        this.path.reset();
        if (this.line != null) {
            this.path.moveTo(this.line.sExtremePoint.x - this.offset, this.line.sExtremePoint.y - this.offset);
            this.path.lineTo(this.line.eExtremePoint.x - this.offset, this.line.eExtremePoint.y - this.offset);
        }
        this.path.close();
    }

    @Override // LayoutBase
    public void getLocationRect(RectF rect) {
        rect.set(this.locationRect);
    }

    @Override // LayoutBase
    public void removeOverlay(LayoutBase layoutBase) {
        if (layoutBase instanceof LinePathImageLayout) {
            LinePathImageLayout linePathImageLayout = (LinePathImageLayout) layoutBase;
            throw null;
        }
    }

    @Override // LayoutBase
    public void setLocationRect(RectF rect) {
        this.locationRect.set(rect);
        float width = Math.abs(rect.left - rect.right);
        float height = Math.abs(rect.top - rect.bottom);
        // Angle of the diagonal in degrees; the result is not kept
        Math.round((float) (Math.asin(height / Math.sqrt((height * height) + (width * width))) / 3.141592653589793d * 180.0d));
        // The centre starts at the rectangle's midpoint.
        this.centerPoint = new PointF(rect.left + (rect.width() / 2.0f), rect.top + (rect.height() / 2.0f));
    }

    @Override // LayoutBase
    public void removeChild(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void moveBottom(float distance) {
        // The direction comes from the method, not from the sign, so moveBottom(-3) still moves
        // down by 3.
        this.centerPoint.y += Math.abs(distance);
        if (!this.line.moveThrough(this.centerPoint)) {
            this.centerPoint.y -= Math.abs(distance);
        }
        updatePath();
    }

    @Override // LayoutBase
    public void moveLeft(float distance) {
        this.centerPoint.x -= Math.abs(distance);
        if (!this.line.moveThrough(this.centerPoint)) {
            this.centerPoint.x += Math.abs(distance);
        }
        updatePath();
    }

    @Override // LayoutBase
    public void moveRight(float distance) {
        this.centerPoint.x += Math.abs(distance);
        if (!this.line.moveThrough(this.centerPoint)) {
            this.centerPoint.x -= Math.abs(distance);
        }
        updatePath();
    }

    @Override // LayoutBase
    public void moveTop(float distance) {
        this.centerPoint.y -= Math.abs(distance);
        if (!this.line.moveThrough(this.centerPoint)) {
            this.centerPoint.y += Math.abs(distance);
        }
        updatePath();
    }
}
