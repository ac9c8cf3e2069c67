/*
 * Picks its branch with step on the photo, not the layer as hard light does; photo 0.3 with layer
 * 0.6 gives 2 · 0.3 · 0.6 = 0.36.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Overlay: multiplies where the photo is dark, screens where it is light.
 */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageOverlayBlendFilter() {
        super(blendShader("", "mix(2.0 * base.rgb * over.rgb, 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - over.rgb), step(0.5, base.rgb))"));
    }
}
