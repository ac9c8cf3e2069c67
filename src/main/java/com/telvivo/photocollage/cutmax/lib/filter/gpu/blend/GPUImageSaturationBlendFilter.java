/*
 * Saturation blend from the shared helpers: setSat gives the photo the second image's saturation,
 * then setLum restores the photo's own luminance, which setSat had changed.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Saturation blend: the saturation of the second image with the hue and luminance of the photo.
 */
public class GPUImageSaturationBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageSaturationBlendFilter() {
        super(blendShader(GPUImageColorBlendFilter.HSL_FUNCTIONS, "setLum(setSat(base.rgb, sat(over.rgb)), lum(base.rgb))"));
    }
}
