/*
 * Job that SaveSuccessRunnable and SaveErrorRunnable reach through their task field, carrying the
 * AsyncSaveToSdImpl whose path and listener they use.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

import java.io.ByteArrayOutputStream;

public class SaveRunnable implements Runnable {

    public AsyncSaveToSdImpl saver;


    @Override
    public void run() {
        try {
            new ByteArrayOutputStream();
            // always fails with a NullPointerException
            throw null;
        } catch (Exception e) {
            throw null;
        }
    }
}
