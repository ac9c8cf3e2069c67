package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.Path;

/**
 * Holds a gravity and a mask path. It starts as gravity 0 with an empty path.
 */
public class ShapeMaskHolder {
    public int gravity;

    public Path path;

    public ShapeMaskHolder() {
        gravity = 0;
        path = new Path();
    }
}
