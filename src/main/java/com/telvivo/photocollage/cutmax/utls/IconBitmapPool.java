package com.telvivo.photocollage.cutmax.utls;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.util.LinkedHashMap;

/**
 * Process-wide holder for thumbnail decoding. Its shared cache is keyed by uri string and always
 * guarded by synchronizing on the map itself.
 */
public class IconBitmapPool {
    public static IconBitmapPool instance;
    public final LinkedHashMap<String, Bitmap> cache;
    public boolean cacheEnabled;
    public int cacheSize;
    public Handler handler;
    public int thumbSize;

    public IconBitmapPool() {
        // Binds to the looper of the thread that creates the pool. The first getInstance call must
        // therefore come from a thread with a looper.
        this.handler = new Handler();
        this.cacheEnabled = true;
        this.cache = new LinkedHashMap<>();
        this.cacheSize = 128;
        // One sixth of the screen width, for example 1080 / 6 = 180 pixels.
        this.thumbSize = ScreenInfoUtil.getScreenWidth(MyApplication.appContext) / 6;
        StringBuilder sb = new StringBuilder();
        sb.append("size:");
        sb.append(this.thumbSize);
        Log.d("tag", sb.toString());
        // Screens wider than 1440 get a size of 256 instead of 128. Screens narrower than 900 have
        // caching switched off.
        if (SysConfig.getWidth() > 1440) {
            this.cacheSize = 256;
        } else if (SysConfig.getWidth() < 900) {
            this.cacheEnabled = false;
        }
    }

    public void clearCache() {
        synchronized (this.cache) {
            // Null entries from failed decodes are skipped. Anyone still holding a cached bitmap
            // must not draw it after this call.
            for (Bitmap next : this.cache.values()) {
                if (!(next == null || next.isRecycled())) {
                    next.recycle();
                }
            }
            this.cache.clear();
        }
    }

    public static IconBitmapPool getInstance() {
        if (instance == null) {
            instance = new IconBitmapPool();
        }
        return instance;
    }
}
