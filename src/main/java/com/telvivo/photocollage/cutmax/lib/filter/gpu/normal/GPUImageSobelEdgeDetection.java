/*
 * A two-pass group: a grayscale pass, then a Sobel pass that the group draws into the caller's
 * framebuffer. The Sobel pass reads only the red channel of the gray image, and its output alpha
 * is always 1.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust.GPUImageGrayscaleFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Edges: the image in gray, then the Sobel gradient strength of each pixel, white on black.
 */
public class GPUImageSobelEdgeDetection extends GPUImageFilterGroup {
    /**
     * gx weighs the right column minus the left one, and gy the row at +y minus the row at -y,
     * with the middle samples counted twice. The gradient length is capped at 1, so a sharp step
     * from 0 to 1 across x gives gx = 4 and comes out white.
     */
    public static final String SOBEL_SHADER = HEADER
            + "uniform vec2 texelSize;\n"
            + "float gray(float x, float y) {\n"
            + "  return texture2D(inputImageTexture, textureCoordinate + vec2(x, y) * texelSize).r;\n"
            + "}\n"
            + "void main() {\n"
            + "  float gx = gray(1.0, -1.0) + 2.0 * gray(1.0, 0.0) + gray(1.0, 1.0)\n"
            + "           - gray(-1.0, -1.0) - 2.0 * gray(-1.0, 0.0) - gray(-1.0, 1.0);\n"
            + "  float gy = gray(-1.0, 1.0) + 2.0 * gray(0.0, 1.0) + gray(1.0, 1.0)\n"
            + "           - gray(-1.0, -1.0) - 2.0 * gray(0.0, -1.0) - gray(1.0, -1.0);\n"
            + "  gl_FragColor = vec4(vec3(min(length(vec2(gx, gy)), 1.0)), 1.0);\n"
            + "}\n";

    public GPUImageSobelEdgeDetection() {
        // Copied into a LinkedList because the list from Arrays.asList is fixed-size, and the
        // group keeps the list it is given.
        super(new LinkedList<>(Arrays.asList(
                new GPUImageGrayscaleFilter(),
                new GPUImageFilter(VERTEX_SHADER, SOBEL_SHADER))));
    }
}
