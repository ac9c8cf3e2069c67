/*
 * Weights each pixel's 3x3 neighbourhood by a nine-entry kernel in the fragment shader, sampling
 * neighbours one texelSize step apart. The kernel is copied when the filter is initialised and
 * uploaded on a later draw.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import android.opengl.GLES20;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * A 3x3 convolution of each pixel with its neighbours. The kernel is given row by row, the top
 * row first; the identity kernel keeps the image. The alpha of the pixel is kept.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    /**
     * Row-major: entry row * 3 + col weighs the neighbour that is (col - 1, row - 1) steps away.
     * The default has weight 1 only at the centre.
     */
    public float[] kernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

    public GPUImage3x3ConvolutionFilter() {
        // The weighted sum is not divided by anything, so kernels whose weights do not add up to 1
        // brighten or darken the image.
        super(VERTEX_SHADER, HEADER
                + "uniform vec2 texelSize;\n"
                + "uniform float kernel[9];\n"
                + "void main() {\n"
                + "  vec3 sum = vec3(0.0);\n"
                + "  for (int row = 0; row < 3; row++) {\n"
                + "    for (int col = 0; col < 3; col++) {\n"
                + "      vec2 offset = vec2(float(col - 1), float(row - 1)) * texelSize;\n"
                + "      sum += texture2D(inputImageTexture, textureCoordinate + offset).rgb * kernel[row * 3 + col];\n"
                + "    }\n"
                + "  }\n"
                + "  gl_FragColor = vec4(sum, texture2D(inputImageTexture, textureCoordinate).a);\n"
                + "}\n");
    }

    public void setConvolutionKernel(float[] kernel) {
        this.kernel = kernel;
    }

    @Override
    public void onInitialized() {
        // Copied so the queued upload uses the kernel as it is now, even if the caller later
        // writes into the same array.
        final float[] values = kernel.clone();
        runOnDraw(() -> GLES20.glUniform1fv(GLES20.glGetUniformLocation(programId, "kernel"), 9, values, 0));
    }
}
