/*
 * Turns each pixel gray on the GPU by writing its weighted luminance into all three channels,
 * keeping alpha.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Gray from the luminance of each pixel.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    public GPUImageGrayscaleFilter() {
        // The three weights sum to 1, so white stays white and black stays black.
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.a);\n"
                + "}\n");
    }
}
