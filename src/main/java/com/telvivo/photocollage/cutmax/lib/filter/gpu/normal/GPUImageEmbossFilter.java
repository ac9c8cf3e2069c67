/*
 * A 3x3 convolution whose weights add up to 1, so flat areas keep their colour and only edges
 * change.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

/**
 * Emboss: a convolution that lights the edges from the top left.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {

    public GPUImageEmbossFilter() {
        setConvolutionKernel(new float[]{
                -2f, -1f, 0f,
                -1f, 1f, 1f,
                0f, 1f, 2f});
    }
}
