/*
 * Colour burn as 1 - (1 - photo) / layer, with the divisor floored at 0.0001; photo 0.6 over 0.5
 * gives 0.2.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Colour burn: darkens the photo by the inverse of the second image.
 */
public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorBurnBlendFilter() {
        super(blendShader("", "1.0 - (1.0 - base.rgb) / max(over.rgb, 0.0001)"));
    }
}
