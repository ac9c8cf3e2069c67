package com.telvivo.photocollage.cutmax.lib.filter.gpu.util;

/**
 * A turn of the image on the output, clockwise.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Texture coordinates for the corners of GPUImageFilter.CUBE (bottom left, bottom right, top
     * left, top right) that show an uploaded bitmap upright, turned by this rotation and then
     * mirrored. A bitmap's top row is at t = 0, so upright puts t = 1 at the bottom.
     */
    public float[] textureCoordinates(boolean flipHorizontal, boolean flipVertical) {
        float[] c = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        for (int i = 0; i < c.length; i += 2) {
            for (int turn = 0; turn < ordinal(); turn++) {
                // A quarter turn clockwise: the corner that showed (s, t) now shows (t, 1 - s).
                float s = c[i];
                c[i] = c[i + 1];
                c[i + 1] = 1f - s;
            }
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
