/*
 * Adds the two images channel by channel in one blend expression; 0.6 plus 0.7 gives 1.3, beyond
 * the 0-1 range.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Adds the second image to the photo.
 */
public class GPUImageAddBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageAddBlendFilter() {
        super(blendShader("", "base.rgb + over.rgb"));
    }
}
