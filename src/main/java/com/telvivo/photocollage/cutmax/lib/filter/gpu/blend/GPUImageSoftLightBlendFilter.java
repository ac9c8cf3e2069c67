/*
 * Soft light as (1 - 2 · layer) · photo² + 2 · layer · photo, the same formula the soft-light
 * adjust filter uses; a layer of 0.5 leaves the photo unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Soft light: a gentle overlay, the second image darkening or lightening the photo.
 */
public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageSoftLightBlendFilter() {
        super(blendShader("", "(1.0 - 2.0 * over.rgb) * base.rgb * base.rgb + 2.0 * over.rgb * base.rgb"));
    }
}
