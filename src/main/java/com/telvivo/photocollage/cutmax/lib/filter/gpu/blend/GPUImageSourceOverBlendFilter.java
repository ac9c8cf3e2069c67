/*
 * Returns the second image's colour as the blend result, the same expression as the normal blend.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Source over: the second image over the photo, through its alpha.
 */
public class GPUImageSourceOverBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageSourceOverBlendFilter() {
        super(blendShader("", "over.rgb"));
    }
}
