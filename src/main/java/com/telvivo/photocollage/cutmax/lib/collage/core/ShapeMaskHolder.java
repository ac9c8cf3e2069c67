package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.graphics.Path;

/**
 * Holds an int type and a mask path. It starts as type 0 with an empty path.
 */
public class ShapeMaskHolder {
    public int type;

    public Path path;

    public ShapeMaskHolder() {
        type = 0;
        path = new Path();
    }
}
