/*
 * Gives the base class a hue rotation.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * A hue turn in degrees set by the vignette, about the gray axis: v = 0 keeps the image.
 */
public class GPUImageVignetteHueFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteHueFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Rotates the colour vector about (1,1,1)/√3, and 0.57735 is 1/√3. Grays lie on the axis
        // and stay put, while v = 120 carries pure red to pure green.
        super(center, centerValue, edgeValue, start, end, ""
                + "  float a = radians(v);\n"
                + "  vec3 axis = vec3(0.57735);\n"
                + "  return c * cos(a) + cross(axis, c) * sin(a) + axis * dot(axis, c) * (1.0 - cos(a));\n");
    }
}
