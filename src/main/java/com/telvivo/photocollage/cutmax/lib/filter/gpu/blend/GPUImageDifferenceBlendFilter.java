/*
 * Absolute per-channel difference, so the order of the two images does not matter; 0.2 and 0.7
 * give 0.5.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * The difference of the two images.
 */
public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDifferenceBlendFilter() {
        super(blendShader("", "abs(base.rgb - over.rgb)"));
    }
}
