/*
 * Holds the output path and listener that SaveSuccessRunnable and SaveErrorRunnable read through
 * their task.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

import android.os.Handler;

public class AsyncSaveToSdImpl {

    public final Handler handler = new Handler();
    public String filePath = null;
    public SaveDoneListener listener;

}
