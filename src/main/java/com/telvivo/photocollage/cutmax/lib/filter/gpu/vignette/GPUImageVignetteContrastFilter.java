/*
 * Gives the base class a contrast effect scaled about mid-gray.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Contrast set by the vignette: v = 1 keeps the image.
 */
public class GPUImageVignetteContrastFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteContrastFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Example: v = 2 takes 0.6 to 0.7, and v = 0 makes every channel 0.5.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return (c - 0.5) * v + 0.5;\n");
    }
}
