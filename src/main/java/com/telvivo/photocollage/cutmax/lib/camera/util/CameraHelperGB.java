/*
 * Empty CameraHelperImpl, which lint treats as targeting API 9.
 */
package com.telvivo.photocollage.cutmax.lib.camera.util;

import android.annotation.TargetApi;

@TargetApi(9)
public class CameraHelperGB implements CameraHelper.CameraHelperImpl {
}
