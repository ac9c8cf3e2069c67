/*
 * Returns the second image's colour as the blend result, the same expression the source-over blend
 * uses.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Lays the second image over the photo, through its alpha.
 */
public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageNormalBlendFilter() {
        super(blendShader("", "over.rgb"));
    }
}
