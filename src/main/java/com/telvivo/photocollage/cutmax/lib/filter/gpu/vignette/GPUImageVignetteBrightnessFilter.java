/*
 * Supplies only the effect body. The mask and the value mixed from centre to edge come from
 * GPUImageVignetteEffectFilter.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Brightness added by the vignette: centerValue at the centre, edgeValue at the edge.
 */
public class GPUImageVignetteBrightnessFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteBrightnessFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Adds v to each channel. Centre 0 and edge 0.3 leave the middle alone and lift the edges
        // by 0.3.
        super(center, centerValue, edgeValue, start, end, ""
                + "  return c + v;\n");
    }
}
