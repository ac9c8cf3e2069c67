/*
 * A one-method callback that receives a bitmap once it has been made.
 */
package com.telvivo.photocollage.cutmax.lib.resource;

import android.graphics.Bitmap;

/**
 * Receives an icon made in the background.
 */
public interface WBAsyncPostIconListener {
    void onBitmapReady(Bitmap bitmap);
}
