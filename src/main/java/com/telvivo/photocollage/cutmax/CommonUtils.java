/*
 * Supplies two static helpers that share no state: one returns the app-specific pictures folder
 * after making sure it exists, and the other reports whether the device has a connected network,
 * which ArtDataAdapter checks before it opens a link.
 */
package com.telvivo.photocollage.cutmax;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

/**
 * The folder of saved collages, and the network check before opening a link.
 */
public class CommonUtils {

    /**
     * The app's own pictures folder, created when missing. It needs no storage permission, is not
     * the DIY-sticker folder, and lies under the FileProvider's external-files-path.
     */
    public static File getSaveDirectory(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // repeat calls just return the same folder.
        folder.mkdirs();
        return folder;
    }

    /**
     * Returns true only when getActiveNetworkInfo returns a network and that network reports
     * connected; with no active network the call returns null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
