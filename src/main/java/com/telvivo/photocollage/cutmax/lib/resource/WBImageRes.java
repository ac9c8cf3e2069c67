/*
 * Adds a second image to a resource. The image is decoded again on every call through the base
 * class's decode, using its own location type and file name.
 */
package com.telvivo.photocollage.cutmax.lib.resource;

import android.graphics.Bitmap;

/**
 * A resource with an image besides its icon.
 */
public class WBImageRes extends WBRes {
    public LocationType imageType;
    public String imageFileName;

    public Bitmap getImageBitmap() {
        return decode(imageType, imageFileName);
    }
}
