/*
 * Holds one static helper that moves a value by a fraction of a span.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * Linear interpolation for the CPU filter maths.
 */
public class LinearInterpolation {

    /** origin plus the share t of the way from from to to: (to, from, t, from) goes from "from" (t = 0) to "to" (t = 1). */
    public static float interpolate(float to, float from, float t, float origin) {
        // For to 10, from 4, t 0.5 and origin 100, the result is 100 + 0.5 × 6 = 103.
        return origin + t * (to - from);
    }
}
