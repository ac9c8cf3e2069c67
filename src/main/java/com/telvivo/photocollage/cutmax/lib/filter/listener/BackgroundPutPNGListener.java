/*
 * Callback that adds a second Bitmap notification to OnPostFilteredListener.
 */
package com.telvivo.photocollage.cutmax.lib.filter.listener;

import android.graphics.Bitmap;

public interface BackgroundPutPNGListener extends OnPostFilteredListener{
    public void onBackgroundPut(Bitmap post);
}
