/*
 * Changes exposure on the GPU by scaling every colour channel by a power of two, set through one
 * uniform; alpha is unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Exposure in stops: every channel is multiplied by 2 to the exposure (0 keeps the image).
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    public float exposure;

    public GPUImageExposureFilter() {
        this(0f);
    }

    public GPUImageExposureFilter(float exposure) {
        super(VERTEX_SHADER, HEADER
                + "uniform float exposure;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(c.rgb * exp2(exposure), c.a);\n"
                + "}\n");
        this.exposure = exposure;
    }

    @Override
    public void onInitialized() {
        // For exposure 1, a channel of 0.3 becomes 0.6; for exposure -1 it becomes 0.15.
        setUniform("exposure", exposure);
    }
}
