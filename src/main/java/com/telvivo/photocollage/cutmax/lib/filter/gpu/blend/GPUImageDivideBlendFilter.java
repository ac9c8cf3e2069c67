/*
 * Divides the photo by the layer, with the divisor floored at 0.0001; 0.3 over 0.6 gives 0.5, and
 * a black layer gives very large values.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Divides the photo by the second image.
 */
public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDivideBlendFilter() {
        super(blendShader("", "base.rgb / max(over.rgb, 0.0001)"));
    }
}
