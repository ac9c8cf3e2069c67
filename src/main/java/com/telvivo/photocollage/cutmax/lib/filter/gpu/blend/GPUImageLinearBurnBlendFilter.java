/*
 * Sums photo and layer and subtracts one; 0.6 and 0.3 give -0.1, so darker pairs fall below zero.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Linear burn: the sum of both images less one.
 */
public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLinearBurnBlendFilter() {
        super(blendShader("", "base.rgb + over.rgb - 1.0"));
    }
}
