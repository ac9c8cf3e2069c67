/*
 * Returns the path of the app's private cache directory. It reads it through the application-wide
 * context, which must be set first.
 */
package com.telvivo.photocollage.cutmax.lib.io;

import com.telvivo.photocollage.cutmax.MyApplication;

/**
 * Where bitmaps made at run time are cached.
 */
public class BitmapIoCache {

    public static String getCacheDirPath() {
        return MyApplication.appContext.getCacheDir().getPath();
    }
}
