/*
 * Writes its own full shader that sends each channel of the photo through the diagonal of the
 * second texture. FUNCTIONS is public so that other shaders can include mapSelf.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Blends each channel with itself through a 2D map (the second image, a blend-mode table such as
 * an overlay or soft-light map): the channel value c gives the map's place (c, c), and the map's
 * channel there is the result.
 */
public class GPUImageMapSelfBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Only the diagonal is read: a red of 0.25 reads the map's red at (0.25, 0.25), so the rest of
     * the map is never sampled.
     */
    public static final String FUNCTIONS = ""
            + "vec3 mapSelf(vec3 c) {\n"
            + "  return vec3(texture2D(inputImageTexture2, vec2(c.r, c.r)).r,\n"
            + "              texture2D(inputImageTexture2, vec2(c.g, c.g)).g,\n"
            + "              texture2D(inputImageTexture2, vec2(c.b, c.b)).b);\n"
            + "}\n";

    public GPUImageMapSelfBlendFilter() {
        super(HEADER2 + FUNCTIONS
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mapSelf(c.rgb), c.a);\n"
                + "}\n");
    }
}
