/*
 * Subtracts every colour channel from 1 and keeps alpha, so (0.2, 0.5, 1.0) becomes (0.8, 0.5,
 * 0.0); applying it twice gives the image back.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * The negative of the image.
 */
public class GPUImageColorInvertFilter extends GPUImageFilter {

    public GPUImageColorInvertFilter() {
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(1.0 - c.rgb, c.a);\n"
                + "}\n");
    }
}
