/*
 * Stateless static conversions. None of them clamps, so values outside -100..100 pass straight
 * through.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.util;

/**
 * Photoshop slider values (-100 to 100) turned into the values of the GPU filters.
 */
public class PS2GpuImageValueConversion {

    /** Brightness moves every level by the value out of 255: 0 stays 0. */
    public static float toBrightness(float value) {
        // Example: 51 gives 0.2.
        return value / 255f;
    }

    /** Saturation: -100 is gray (0), 0 keeps the colours (1), 100 doubles them (2). */
    public static float toSaturation(float value) {
        // Same result as toContrast, written differently: -50 gives 0.5.
        return (value + 100f) / 100f;
    }

    /** Contrast: -100 is flat (0), 0 keeps it (1), 100 doubles it (2). */
    public static float toContrast(float value) {
        return 1f + value / 100f;
    }
}
