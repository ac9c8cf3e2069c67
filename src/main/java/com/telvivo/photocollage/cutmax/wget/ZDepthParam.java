/*
 * Turns one ZDepth's shadow values into the pixel values a drawing pass uses. setZDepth reads the
 * screen density once and fills all six public fields, so they stay at zero until it is called.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;

/**
 * The two shadow layers of one elevation, in pixels: alpha (0-255), downward offset and blur
 * radius of each.
 */
public class ZDepthParam {
    public int outerShadowAlpha;
    public int innerShadowAlpha;
    public float outerShadowOffset;
    public float innerShadowOffset;
    public float outerShadowBlur;
    public float innerShadowBlur;

    public ZDepthParam() {
    }

    /**
     * Takes the values of the given depth, converting dp to this screen's pixels.
     */
    public void setZDepth(Context context, ZDepth zDepth) {
        float density = context.getResources().getDisplayMetrics().density;
        // An alpha given as a fraction of 1 becomes a value out of 255, rounded: 0.12 gives
        // Math.round(30.6) = 31. A dp size is multiplied by the density: 2 dp at density 1.5 gives
        // 3 px.
        outerShadowAlpha = Math.round(zDepth.outerAlpha * 255);
        innerShadowAlpha = Math.round(zDepth.innerAlpha * 255);
        outerShadowOffset = zDepth.outerOffsetDp * density;
        innerShadowOffset = zDepth.innerOffsetDp * density;
        outerShadowBlur = zDepth.outerBlurDp * density;
        innerShadowBlur = zDepth.innerBlurDp * density;
    }
}
