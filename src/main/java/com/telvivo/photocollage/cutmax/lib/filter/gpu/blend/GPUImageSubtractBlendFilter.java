/*
 * Subtracts the layer from the photo per channel; 0.3 minus 0.5 gives -0.2, below the 0-1 range.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Subtracts the second image from the photo.
 */
public class GPUImageSubtractBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageSubtractBlendFilter() {
        super(blendShader("", "base.rgb - over.rgb"));
    }
}
