/*
 * Snaps each texture coordinate to the centre of its block before sampling. A block is texelSize
 * times pixel, so with a 1000-pixel-wide output and pixel at 10 a block is 0.01 wide, and x =
 * 0.237 reads x = 0.235.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Pixelation: the image in square blocks of pixel px a side, each the colour at its centre.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {
    public float pixel = 10f;

    public GPUImagePixelationFilter() {
        super(VERTEX_SHADER, HEADER
                + "uniform vec2 texelSize;\n"
                + "uniform float pixel;\n"
                + "void main() {\n"
                + "  vec2 block = texelSize * pixel;\n"
                + "  gl_FragColor = texture2D(inputImageTexture, (floor(textureCoordinate / block) + 0.5) * block);\n"
                + "}\n");
    }

    @Override
    public void onInitialized() {
        setUniform("pixel", pixel);
    }
}
