/*
 * Declares an empty marker interface and an empty nested info class.
 */
package com.telvivo.photocollage.cutmax.lib.camera.util;

public class CameraHelper {

    public static interface CameraHelperImpl {
    }

    static public class CameraInfo2 {

    }
}
