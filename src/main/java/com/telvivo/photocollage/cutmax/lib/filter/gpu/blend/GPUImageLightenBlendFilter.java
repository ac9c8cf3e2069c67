/*
 * Per-channel maximum of photo and layer; (0.2, 0.9) with (0.6, 0.3) gives (0.6, 0.9).
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Keeps the lighter of the two images, channel by channel.
 */
public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLightenBlendFilter() {
        super(blendShader("", "max(base.rgb, over.rgb)"));
    }
}
