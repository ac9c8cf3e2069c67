/*
 * Applies a gamma curve on the GPU through one uniform exponent, leaving alpha unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Raises every channel to the gamma (above 1 darkens the mid tones, 1 keeps the image).
 */
public class GPUImageGammaFilter extends GPUImageFilter {
    /**
     * No constructor takes the gamma, so set this field before onInitialized copies it. At 1.2, a
     * channel of 0.5 becomes about 0.435.
     */
    public float gamma = 1.2f;

    public GPUImageGammaFilter() {
        super(VERTEX_SHADER, HEADER
                + "uniform float gamma;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(pow(c.rgb, vec3(gamma)), c.a);\n"
                + "}\n");
    }

    @Override
    public void onInitialized() {
        setUniform("gamma", gamma);
    }
}
