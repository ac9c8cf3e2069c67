/*
 * Empty implementation of the CameraHelperImpl marker interface.
 */
package com.telvivo.photocollage.cutmax.lib.camera.util;

public class CameraHelperBase implements CameraHelper.CameraHelperImpl {
}
