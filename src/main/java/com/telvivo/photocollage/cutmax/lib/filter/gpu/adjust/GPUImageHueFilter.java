/*
 * Rotates hue on the GPU by turning each colour about the unit gray diagonal through an angle
 * uniform, keeping alpha.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Turns the hue by the given degrees: each colour is rotated about the gray axis of the RGB
 * cube, which keeps its gray level.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    public float hue;

    public GPUImageHueFilter() {
        // By default the hues turn by a quarter turn.
        this(90f);
    }

    public GPUImageHueFilter(float hue) {
        super(VERTEX_SHADER, HEADER
                + "uniform float angle;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 axis = vec3(0.57735);\n"
                + "  float cosA = cos(angle);\n"
                + "  vec3 turned = c.rgb * cosA + cross(axis, c.rgb) * sin(angle) + axis * dot(axis, c.rgb) * (1.0 - cosA);\n"
                + "  gl_FragColor = vec4(turned, c.a);\n"
                + "}\n");
        this.hue = hue;
    }

    @Override
    public void onInitialized() {
        // The shader's cos and sin take radians, so the degrees are converted here. vec3(0.57735)
        // has length 1, as the rotation formula needs.
        setUniform("angle", (float) Math.toRadians(hue));
    }
}
