/*
 * Holds a resource's descriptive fields and decodes its icon through a single decode method, which
 * picks a loader by where the file lives. context must be set before getResources or any asset
 * decode is used.
 */
package com.telvivo.photocollage.cutmax.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

/**
 * Base of every resource (backgrounds, shapes, filters, stickers, templates): a name and an icon.
 */
public class WBRes {

    /** Where a file lives: an asset, a file on the device, a downloaded file, or a filter result. */
    public enum LocationType {
        /**
         * ASSERT selects asset decoding. FILTERED has no case in decode, so it yields null.
         */
        ASSERT, CACHE, ONLINE, FILTERED
    }

    public Context context;
    public String name;
    public String id;
    public LocationType locationType;
    public LocationType iconType;
    public String iconFileName;
    public boolean isShowText;
    public String showText;

    public Resources getResources() {
        return context.getResources();
    }

    public Bitmap getIconBitmap() {
        return decode(iconType, iconFileName);
    }

    /** Decodes a file by its location: an asset, or a file path for CACHE and ONLINE. */
    protected Bitmap decode(LocationType type, String fileName) {
        // A missing type or file name gives null instead of an error, so callers must handle a
        // null bitmap.
        if (type == null || fileName == null || fileName.isEmpty()) {
            return null;
        }
        switch (type) {
            case ASSERT:
                return BitmapUtil.decodeAsset(getResources(), fileName);
            case CACHE:
            case ONLINE:
                // CACHE and ONLINE are both read as plain file paths. A new bitmap is decoded on
                // every call; nothing is cached here.
                return BitmapFactory.decodeFile(fileName);
            default:
                return null;
        }
    }
}
