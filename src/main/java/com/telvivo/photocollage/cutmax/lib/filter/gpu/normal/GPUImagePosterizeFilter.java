/*
 * Rounds each channel to the nearest multiple of 1/colorLevels and keeps alpha; colorLevels is
 * sent once at initialisation. With 10 levels, 0.37 becomes 0.4, and because both 0 and 1 survive,
 * a channel takes colorLevels + 1 values.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Posterize: every channel rounded to one of colorLevels steps.
 */
public class GPUImagePosterizeFilter extends GPUImageFilter {
    public float colorLevels = 10f;

    public GPUImagePosterizeFilter() {
        super(VERTEX_SHADER, HEADER
                + "uniform float colorLevels;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(floor(c.rgb * colorLevels + 0.5) / colorLevels, c.a);\n"
                + "}\n");
    }

    @Override
    public void onInitialized() {
        setUniform("colorLevels", colorLevels);
    }
}
