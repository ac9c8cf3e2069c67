/*
 * Screens the light texture as photo + layer - photo · layer; 0.5 with 0.5 gives 0.75, and a black
 * layer leaves the photo unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Light leak: the light texture is screened over the photo, so only its bright parts show.
 */
public class GPUImageLightLeakBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLightLeakBlendFilter() {
        super(blendShader("", "base.rgb + over.rgb - base.rgb * over.rgb"));
    }
}
