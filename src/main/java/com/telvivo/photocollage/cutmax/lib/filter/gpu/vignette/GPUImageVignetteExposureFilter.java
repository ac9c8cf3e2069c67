/*
 * Gives the base class an exposure effect measured in stops.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Exposure in stops set by the vignette: v = 0 keeps the image.
 */
public class GPUImageVignetteExposureFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteExposureFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Each stop doubles the light: v = 1 doubles it and v = -1 halves it.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return c * exp2(v);\n");
    }
}
