/*
 * A one-value enum whose method builds the quad's texture coordinates, with optional mirroring on
 * either axis.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.util;

/**
 * How the image lies on the output: upright.
 */
public enum Rotation {
    NORMAL;

    /**
     * Texture coordinates for the corners of GPUImageFilter.CUBE (bottom left, bottom right, top
     * left, top right) that show an uploaded bitmap upright, then mirrored. A bitmap's top row is
     * at t = 0, so upright puts t = 1 at the bottom.
     */
    public float[] textureCoordinates(boolean flipHorizontal, boolean flipVertical) {
        // A new array is made on every call, so callers may change it. Example: flipVertical turns
        // the t values 1, 1, 0, 0 into 0, 0, 1, 1.
        float[] c = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        // Steps by two: even indices are s and odd indices are t, so each flag changes one axis
        // only.
        for (int i = 0; i < c.length; i += 2) {
            if (flipHorizontal) {
                c[i] = 1f - c[i];
            }
            if (flipVertical) {
                c[i + 1] = 1f - c[i + 1];
            }
        }
        return c;
    }
}
