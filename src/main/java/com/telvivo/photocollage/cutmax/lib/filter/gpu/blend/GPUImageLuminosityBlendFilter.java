/*
 * Luminosity blend from the shared helpers: setLum moves the photo to the second image's
 * luminance, keeping its hue and saturation as far as the range allows.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Luminosity blend: the luminance of the second image with the hue and saturation of the photo.
 */
public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLuminosityBlendFilter() {
        super(blendShader(GPUImageColorBlendFilter.HSL_FUNCTIONS, "setLum(base.rgb, lum(over.rgb))"));
    }
}
