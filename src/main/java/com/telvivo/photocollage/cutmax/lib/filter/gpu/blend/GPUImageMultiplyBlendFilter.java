/*
 * Multiplies photo and layer per channel; 0.5 with 0.6 gives 0.3, and a white layer leaves the
 * photo unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Multiplies the photo by the second image, which can only darken it.
 */
public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageMultiplyBlendFilter() {
        super(blendShader("", "base.rgb * over.rgb"));
    }
}
