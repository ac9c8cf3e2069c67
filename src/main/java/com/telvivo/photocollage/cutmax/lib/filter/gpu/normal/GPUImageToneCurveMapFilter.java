/*
 * Builds a two-input fragment shader whose main() samples the first image, sends its colour
 * through toneMap() and keeps the pixel's alpha.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Tone curves from a map image (the second image): each channel value c is replaced by that
 * channel of the map at (c, middle row), so a map that is a gray ramp from black at the left to
 * white at the right keeps the image.
 */
public class GPUImageToneCurveMapFilter extends GPUImageTwoInputFilter {
    /**
     * Public so other shaders can splice in toneMap(). Each channel reads only its own channel of
     * the map, so a map whose red row is brighter than the ramp lifts red alone; red 0.25 reads
     * the red of the map at (0.25, 0.5).
     */
    public static final String FUNCTIONS = ""
            + "vec3 toneMap(vec3 c) {\n"
            + "  return vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r,\n"
            + "              texture2D(inputImageTexture2, vec2(c.g, 0.5)).g,\n"
            + "              texture2D(inputImageTexture2, vec2(c.b, 0.5)).b);\n"
            + "}\n";

    public GPUImageToneCurveMapFilter() {
        super(HEADER2 + FUNCTIONS
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(toneMap(c.rgb), c.a);\n"
                + "}\n");
    }
}
