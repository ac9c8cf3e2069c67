/*
 * Gives the base class a power-curve effect.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Gamma set by the vignette: v = 1 keeps the image.
 */
public class GPUImageVignetteGammaFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteGammaFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // v = 2 takes 0.5 to 0.25 and darkens; v = 0.5 takes 0.25 to 0.5 and lightens.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return pow(c, vec3(v));\n");
    }
}
