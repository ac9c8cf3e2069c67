/*
 * Chains two filters into a group: the list given to GPUImageFilterGroup holds a light Gaussian
 * blur first and a plain GPUImageFilter built from TOON_SHADER second. The toon shader finds edges
 * with a Sobel operator on Rec. 601 luminance and posterizes the other colours.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.advance;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageGaussianBlurSimpleFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * A cartoon look without the noise: a light blur, then the toon pass, which draws the strong
 * edges (Sobel on luminance) in black and cuts the other colours to ten levels.
 */
public class GPUImageSmoothToonFilter extends GPUImageFilterGroup {
    /**
     * lum reads a neighbour offset in whole pixels through texelSize. A gradient length of 0.2 or
     * more counts as an edge and is drawn black; a sharp black-to-white vertical step gives gx =
     * 4. Colours round to the nearest tenth, so 0.34 becomes 0.3 and 0.36 becomes 0.4.
     */
    public static final String TOON_SHADER = HEADER
            + "uniform vec2 texelSize;\n"
            + "float lum(vec2 offset) {\n"
            + "  return dot(texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  float tl = lum(vec2(-1.0, -1.0)), t = lum(vec2(0.0, -1.0)), tr = lum(vec2(1.0, -1.0));\n"
            + "  float l = lum(vec2(-1.0, 0.0)), r = lum(vec2(1.0, 0.0));\n"
            + "  float bl = lum(vec2(-1.0, 1.0)), b = lum(vec2(0.0, 1.0)), br = lum(vec2(1.0, 1.0));\n"
            + "  float gx = (tr + 2.0 * r + br) - (tl + 2.0 * l + bl);\n"
            + "  float gy = (bl + 2.0 * b + br) - (tl + 2.0 * t + tr);\n"
            + "  float edge = step(0.2, length(vec2(gx, gy)));\n"
            + "  vec3 levels = floor(c.rgb * 10.0 + 0.5) / 10.0;\n"
            + "  gl_FragColor = vec4(levels * (1.0 - edge), c.a);\n"
            + "}\n";

    public GPUImageSmoothToonFilter() {
        // A LinkedList copy is handed over rather than the fixed-size Arrays.asList view.
        super(new LinkedList<>(Arrays.asList(
                new GPUImageGaussianBlurSimpleFilter(1f / 512f),
                new GPUImageFilter(VERTEX_SHADER, TOON_SHADER))));
    }
}
