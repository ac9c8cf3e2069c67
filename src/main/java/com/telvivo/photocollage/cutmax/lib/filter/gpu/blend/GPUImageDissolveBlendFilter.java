/*
 * Averages the two images with a fixed weight of 0.5 that no uniform can change; 0.2 and 0.6 give
 * 0.4.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Mixes the two images half and half.
 */
public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDissolveBlendFilter() {
        super(blendShader("", "mix(base.rgb, over.rgb, 0.5)"));
    }
}
