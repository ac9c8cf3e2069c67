/*
 * Hue blend from the shared helpers: setSat gives the second image the photo's saturation, then
 * setLum gives it the photo's luminance.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Hue blend: the hue of the second image with the saturation and luminance of the photo.
 */
public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageHueBlendFilter() {
        super(blendShader(GPUImageColorBlendFilter.HSL_FUNCTIONS, "setLum(setSat(over.rgb, sat(base.rgb)), lum(base.rgb))"));
    }
}
