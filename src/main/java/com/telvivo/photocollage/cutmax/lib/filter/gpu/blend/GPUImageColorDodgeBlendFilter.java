/*
 * Colour dodge as photo / (1 - layer), with the divisor floored at 0.0001 so a white layer never
 * divides by zero; 0.4 with 0.5 gives 0.8.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Colour dodge: brightens the photo by the second image.
 */
public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorDodgeBlendFilter() {
        super(blendShader("", "base.rgb / max(1.0 - over.rgb, 0.0001)"));
    }
}
