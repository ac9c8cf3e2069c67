package com.telvivo.photocollage.cutmax.lib.bitmap;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

/**
 * Shared state for the pending decode. mode 2 uses resourceId, and any other value uses uri.
 */
public class AsyncBitmapCropPool
{
    public static AsyncBitmapCropPool instance = null;
    public Context context;
    public Uri uri;
    public int resourceId;
    public int sampleSize;
    public OnBitmapCropListener listener;
    public ExecutorService executor;
    /**
     * Bound to the Looper of the thread that creates the instance.
     */
    public final Handler handler = new Handler();

    // 資源類型 (預設uri)
    //1:uri
    public int mode = 1;
}
