/*
 * Screen as 1 - (1 - photo)(1 - layer); 0.5 with 0.5 gives 0.75, and a black layer leaves the
 * photo unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Screen: the inverse of the product of the inverses, which can only lighten the photo.
 */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageScreenBlendFilter() {
        super(blendShader("", "1.0 - (1.0 - base.rgb) * (1.0 - over.rgb)"));
    }
}
