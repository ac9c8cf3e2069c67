/*
 * Thin wrappers over private SharedPreferences files.
 */
package com.telvivo.photocollage.cutmax.lib.sysutillib;

import android.content.Context;

/**
 * Reads and writes one string in a named preferences file.
 */
public class PreferencesUtil {

    public static String getValue(Context context, String prefsName, String key) {
        // Mode 0 is MODE_PRIVATE; a missing key gives null.
        return context.getSharedPreferences(prefsName, 0).getString(key, null);
    }

    public static void putValue(Context context, String prefsName, String key, String value) {
        // apply saves in the background, but a getValue right after already sees the new value.
        context.getSharedPreferences(prefsName, 0).edit().putString(key, value).apply();
    }
}
