/*
 * A single fragment shader folds texture x around the centre: a pixel at x = 0.8 reads x = 0.2, so
 * the right half shows the left half reversed, and the left half is unchanged.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.mirror;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Mirrors the left half of the image onto the right half.
 */
public class GPUImageMirrorFilter extends GPUImageFilter {

    public GPUImageMirrorFilter() {
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec2 p = textureCoordinate;\n"
                + "  if (p.x > 0.5) p.x = 1.0 - p.x;\n"
                + "  gl_FragColor = texture2D(inputImageTexture, p);\n"
                + "}\n");
    }
}
