/*
 * Scales only alpha by opacity, which is set as a uniform at initialisation; rgb is left as it is,
 * so with opacity 0.5 a pixel (0.8, 0.4, 0.2, 1.0) becomes (0.8, 0.4, 0.2, 0.5).
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Multiplies the alpha by the opacity (1 keeps the image).
 */
public class GPUImageOpacityFilter extends GPUImageFilter {
    /**
     * Only read in onInitialized, so a later change takes effect at the next initialisation.
     */
    public float opacity;

    public GPUImageOpacityFilter(float opacity) {
        super(VERTEX_SHADER, HEADER
                + "uniform float opacity;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(c.rgb, c.a * opacity);\n"
                + "}\n");
        this.opacity = opacity;
    }

    @Override
    public void onInitialized() {
        setUniform("opacity", opacity);
    }
}
