/*
 * Single-method callback that is handed a resulting Bitmap.
 */
package com.telvivo.photocollage.cutmax.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    public void onPostFiltered(Bitmap post);
}
