/*
 * Gives the base class an effect that blends each pixel with its negative.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * The negative mixed in by the vignette: v = 0 keeps the image, 1 inverts it.
 */
public class GPUImageVignetteColorInvertFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteColorInvertFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // At v = 0.5 every channel lands on 0.5, so half strength turns that area flat gray.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return mix(c, 1.0 - c, v);\n");
    }
}
