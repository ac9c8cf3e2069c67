/*
 * Fixes the centre and mask range, and darkens by multiplying.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * The classic dark vignette around the centre of the image; strength (about 1) sets how dark the
 * corners go: they keep 1 - strength / 2 of their light.
 */
public class GPUImageVignetteFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteFilter(float strength) {
        // Example: strength 1 sets edgeValue to 0.5, so pixels 0.75 or more from the middle keep
        // half their light while the centre stays at 1.
        super(new PointF(0.5f, 0.5f), 1f, 1f - strength / 2f, 0.25f, 0.75f, ""
                + "  return c * v;\n");
    }
}
