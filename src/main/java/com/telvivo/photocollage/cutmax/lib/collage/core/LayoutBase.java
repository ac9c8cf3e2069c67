/*
 * Contract shared by collage cells and control layouts: signed edge moves, a location rectangle
 * set or copied out, child and overlay registration, and a name used for equality.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.RectF;

/**
 * 一个布局对象要包含的方法
 */
public interface LayoutBase {
    void moveTop(float h);

    void moveLeft(float w);

    void moveBottom(float h);

    void moveRight(float w);

    void setLocationRect(RectF rectF);

    void getLocationRect(RectF rectF);

    void removeChild(LayoutBase layoutBase);

    void addChild(LayoutBase layoutBase);

    void addOverlay(LayoutBase layoutBase);

    void removeOverlay(LayoutBase layoutBase);

    String getName();
}
