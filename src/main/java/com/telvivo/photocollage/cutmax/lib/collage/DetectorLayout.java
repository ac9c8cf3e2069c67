/*
 * LayoutBase that tracks only a rectangle. Each move method adds a delta to one edge, and the
 * location methods copy the rect in or out. The child and overlay methods do nothing, and getName
 * returns null.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.RectF;

import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutBase;

public class DetectorLayout implements LayoutBase {

    public RectF rect;

    public DetectorLayout() {
        rect = new RectF();
    }

    @Override
    public void moveTop(float mBottom) {
        // The argument is a delta: top 10 after moveTop(5) becomes 15.
        rect.top += mBottom;

    }

    @Override
    public void moveLeft(float mBottom) {
        rect.left += mBottom;
    }

    @Override
    public void addOverlay(LayoutBase overlay) {

    }

    @Override
    public void removeOverlay(LayoutBase overlay) {

    }

    @Override
    public void moveBottom(float mBottom) {
        rect.bottom += mBottom;
    }

    @Override
    public void removeChild(LayoutBase child) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void addChild(LayoutBase layoutBase) {

    }

    @Override
    public void getLocationRect(RectF out) {
        // Copies into the caller's rect, so the caller cannot change rect through it.
        out.set(rect);
    }

    @Override
    public void moveRight(float mRight) {
        rect.right += mRight;
    }

    @Override
    public void setLocationRect(RectF left) {
        rect.set(left);
    }
}
