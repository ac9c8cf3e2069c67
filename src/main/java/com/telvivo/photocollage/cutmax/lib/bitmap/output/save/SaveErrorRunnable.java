/*
 * Forwards exception to task.saver.listener.onError; task, saver and listener must all be set
 * first.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

public class SaveErrorRunnable implements Runnable {
    public SaveRunnable task;
    public Exception exception;

    @Override
    public void run() {
        task.saver.listener.onError(exception);
    }
}
