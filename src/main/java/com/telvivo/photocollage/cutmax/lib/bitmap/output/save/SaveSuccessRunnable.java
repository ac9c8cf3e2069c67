/*
 * Reports a finished save by passing saver.filePath and uri to the listener's onSaved.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

import android.net.Uri;

public class SaveSuccessRunnable implements Runnable {
    public SaveRunnable task;
    public Uri uri;

    @Override
    public void run() {
        AsyncSaveToSdImpl saver = task.saver;
        saver.listener.onSaved(saver.filePath, uri);
    }
}
