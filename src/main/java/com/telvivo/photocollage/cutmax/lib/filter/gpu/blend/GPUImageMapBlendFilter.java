/*
 * Writes its own full shader instead of a blend expression. For each channel it reads the second
 * texture at x equal to that channel's value and y equal to the pixel's Rec. 601 luminance.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Blends each channel with the pixel's luminance through a 2D map (the second image): the map's
 * channel at (channel value, luminance) is the result.
 */
public class GPUImageMapBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageMapBlendFilter() {
        // Each output channel reads only the matching channel of the map, so one map holds three
        // independent curves; alpha is taken from the photo.
        super(HEADER2
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = vec4(texture2D(inputImageTexture2, vec2(c.r, l)).r,\n"
                + "                      texture2D(inputImageTexture2, vec2(c.g, l)).g,\n"
                + "                      texture2D(inputImageTexture2, vec2(c.b, l)).b, c.a);\n"
                + "}\n");
    }
}
