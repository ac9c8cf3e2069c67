/*
 * Static helpers that read the application's display metrics and memory flags; each call reads
 * them afresh, so a rotation changes the answers.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.util.DisplayMetrics;

import com.telvivo.photocollage.cutmax.MyApplication;

/**
 * Screen and memory facts that size the bars, lists and decoded images.
 */
public class SysConfig {

    /**
     * Needs MyApplication.appContext to be set before any call.
     */
    private static DisplayMetrics metrics() {
        return MyApplication.appContext.getResources().getDisplayMetrics();
    }

    /** A screen under 600 dp high gets the compact bars. */
    public static boolean isSmallScreen() {
        DisplayMetrics dm = metrics();
        // For example, 1280 px high at density 2 is 640 dp, so the screen is not small.
        return dm.heightPixels / dm.density < 600;
    }

    /** A screen 600 dp wide or more gets fixed-size list rows and icons. */
    public static boolean isWideScreen() {
        DisplayMetrics dm = metrics();
        return dm.widthPixels / dm.density >= 600;
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    /** The size budget, in px, for the photos decoded into a collage. */
    public static int getMaxImageSize() {
        if (MyApplication.isLowMemory) {
            return 640;
        }
        // isLowMemory is checked first, so it wins if both flags are true.
        return MyApplication.isHighMemory ? 1280 : 960;
    }
}
