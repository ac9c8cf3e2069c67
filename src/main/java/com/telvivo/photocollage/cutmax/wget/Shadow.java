/*
 * Contract for shadow shapes: set the bounds and depth parameters, then draw.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Canvas;

public interface Shadow {
    void draw(Canvas canvas);
    void setShadowParams(ZDepthParam param, int left, int top, int right, int bottom);
}
