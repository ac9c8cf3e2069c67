/*
 * Changes contrast on the GPU with one uniform that scales each channel's distance from 0.5,
 * leaving alpha as it is.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Stretches the channels away from mid gray by the contrast (0 is flat gray, 1 keeps the image).
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast;

    public GPUImageContrastFilter() {
        this(1f);
    }

    public GPUImageContrastFilter(float contrast) {
        super(VERTEX_SHADER, HEADER
                + "uniform float contrast;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4((c.rgb - 0.5) * contrast + 0.5, c.a);\n"
                + "}\n");
        this.contrast = contrast;
    }

    @Override
    public void onInitialized() {
        // For contrast 2, a channel of 0.75 becomes 0.25 × 2 + 0.5 = 1.0, and a channel of 0.4
        // becomes 0.3.
        setUniform("contrast", contrast);
    }
}
