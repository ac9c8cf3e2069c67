/*
 * Computes photo + layer - 2 · photo · layer per channel; a layer of 0.5 always gives 0.5, and 0.2
 * with 0.9 gives 0.74.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Exclusion: like difference, with less contrast.
 */
public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageExclusionBlendFilter() {
        super(blendShader("", "base.rgb + over.rgb - 2.0 * base.rgb * over.rgb"));
    }
}
