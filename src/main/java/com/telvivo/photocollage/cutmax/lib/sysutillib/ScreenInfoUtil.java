/*
 * Static conversions between dp and px, and screen-size readers, all taken from the context's
 * current display metrics.
 */
package com.telvivo.photocollage.cutmax.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Screen sizes and dp/px conversion.
 */
public class ScreenInfoUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: 1 dp at density
        // 2.625 is 3.125, so 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding the other way: 3 px at density 2.625 is 1.14, plus 0.5 gives 1.64, so 1
        // dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncated, not rounded: 1080 px at density 2.625 is 411.4, so 411.
        return (int) (dm.widthPixels / dm.density);
    }

    /** True when the device has no hardware menu and back keys, so a soft navigation bar shows. */
    public static boolean hasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }
}
