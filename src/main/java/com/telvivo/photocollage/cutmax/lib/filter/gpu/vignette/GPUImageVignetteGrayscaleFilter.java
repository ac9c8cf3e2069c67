/*
 * Gives the base class a saturation effect.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Saturation set by the vignette: v = 1 keeps the colours, 0 is gray.
 */
public class GPUImageVignetteGrayscaleFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteGrayscaleFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // The gray uses the 0.299, 0.587, 0.114 luma weights. Values of v above 1 push colours
        // further away from gray.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, v);\n");
    }
}
