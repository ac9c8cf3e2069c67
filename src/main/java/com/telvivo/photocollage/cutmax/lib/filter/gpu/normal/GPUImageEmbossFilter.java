package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

/**
 * Emboss: a convolution that lights the edges from the top left; intensity sets the relief.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {

    public GPUImageEmbossFilter() {
        this(1f);
    }

    public GPUImageEmbossFilter(float intensity) {
        setConvolutionKernel(new float[]{
                -2f * intensity, -intensity, 0f,
                -intensity, 1f, intensity,
                0f, intensity, 2f * intensity});
    }
}
