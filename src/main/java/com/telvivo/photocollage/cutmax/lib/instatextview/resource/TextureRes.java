/*
 * Holds a texture resource's image, decoding it on the first request.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.resource;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;

/**
 * A text texture: an image the text or its background is filled with, tiled.
 */
public class TextureRes extends WBImageRes {
    private Bitmap bitmap;

    /** Decoded once, then shared by the texture gallery and every text drawn with it. */
    public Bitmap getBitmap() {
        // A recycled bitmap cannot be drawn, so it is decoded again instead of being handed out.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = getImageBitmap();
        }
        return bitmap;
    }
}
