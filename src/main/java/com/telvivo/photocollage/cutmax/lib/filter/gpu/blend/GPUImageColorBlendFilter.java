/*
 * Implements the colour blend with the HSL_FUNCTIONS helpers, which the hue, saturation and
 * luminosity blends also use. The second image's colour is given the photo's luminance, with
 * channel weights 0.3, 0.59 and 0.11.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Colour blend: the hue and saturation of the second image with the luminance of the photo.
 */
public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Luminance, saturation (max - min) and the helpers that give a colour another luminance or
     * saturation, for the colour, hue, saturation and luminosity blends. setLum pulls a colour
     * that leaves the cube back to it along the line to its gray.
     */
    public static final String HSL_FUNCTIONS = ""
            + "float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }\n"
            + "float sat(vec3 c) { return max(max(c.r, c.g), c.b) - min(min(c.r, c.g), c.b); }\n"
            + "vec3 setLum(vec3 c, float l) {\n"
            + "  c += l - lum(c);\n"
            + "  float n = min(min(c.r, c.g), c.b);\n"
            + "  float x = max(max(c.r, c.g), c.b);\n"
            + "  if (n < 0.0) c = l + (c - l) * l / (l - n);\n"
            + "  if (x > 1.0) c = l + (c - l) * (1.0 - l) / (x - l);\n"
            + "  return c;\n"
            + "}\n"
            + "vec3 setSat(vec3 c, float s) {\n"
            + "  float n = min(min(c.r, c.g), c.b);\n"
            + "  float x = max(max(c.r, c.g), c.b);\n"
            + "  return x > n ? (c - n) * s / (x - n) : vec3(0.0);\n"
            + "}\n";

    /**
     * setLum example: (0.9, 0.1, 0.1) moved to l = 0.8 is first shifted by 0.46 to (1.36, 0.56,
     * 0.56); its max then passes 1, so it is scaled toward 0.8, giving about (1.0, 0.71, 0.71).
     * setSat maps the min to 0 and the max to s, so (0.2, 0.5, 0.8) at 0.3 gives (0, 0.15, 0.3),
     * and a gray input becomes black.
     */
    public GPUImageColorBlendFilter() {
        super(blendShader(HSL_FUNCTIONS, "setLum(over.rgb, lum(base.rgb))"));
    }
}
