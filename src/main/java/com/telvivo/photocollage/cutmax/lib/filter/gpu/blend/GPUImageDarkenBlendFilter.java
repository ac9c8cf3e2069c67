/*
 * Per-channel minimum of photo and layer; (0.2, 0.9, 0.5) with (0.6, 0.3, 0.5) gives (0.2, 0.3,
 * 0.5).
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Keeps the darker of the two images, channel by channel.
 */
public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDarkenBlendFilter() {
        super(blendShader("", "min(base.rgb, over.rgb)"));
    }
}
