/*
 * Holds a process-wide bitmap map and the decoders that turn image URIs into small bitmaps. Each
 * decoder thread calls SampleBitmapCrop.decodeSampledBitmap off the calling thread. The Cached
 * variants also store the result in the shared map under the URI string. Every result is then
 * posted through the pool's Handler to the listener. The cache-hit runnables deliver a bitmap
 * already taken from the map, without decoding, and every map access in this class locks on the
 * map itself.
 */
package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.util.LinkedHashMap;

public class IconBitmapPool {
    public static IconBitmapPool instance;
    public final LinkedHashMap<String, Bitmap> cache;
    public boolean cacheEnabled;
    /**
     * 128 by default, raised to 256 when SysConfig reports a width above 1440; below 900,
     * cacheEnabled is set to false instead.
     */
    public int cacheSize;
    /**
     * Created in the constructor, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have a Looper, and every listener callback runs on it.
     */
    public Handler handler;
    /**
     * Thumbnail edge length: one sixth of the screen width, e.g. 1080 / 6 = 180 px with integer
     * division.
     */
    public int thumbSize;

    public IconBitmapPool() {
        this.handler = new Handler();
        this.cacheEnabled = true;
        this.cache = new LinkedHashMap<>();
        this.cacheSize = 128;
        this.thumbSize = ScreenInfoUtil.getScreenWidth(MyApplication.appContext) / 6;
        StringBuilder sb = new StringBuilder();
        sb.append("size:");
        sb.append(this.thumbSize);
        Log.d("tag", sb.toString());
        if (SysConfig.getWidth() > 1440) {
            this.cacheSize = 256;
        } else if (SysConfig.getWidth() < 900) {
            this.cacheEnabled = false;
        }
    }

    /**
     * Recycles every non-null, not yet recycled bitmap and empties the map while holding its lock,
     * so call it only once no view still draws these bitmaps. Null entries can exist because a
     * failed decode stores null.
     */
    public void clearCache() {
        synchronized (this.cache) {
            for (Bitmap next : this.cache.values()) {
                if (!(next == null || next.isRecycled())) {
                    next.recycle();
                }
            }
            this.cache.clear();
        }
    }

    /**
     * The first call creates the pool and fixes its Handler's thread; the check takes no lock, so
     * make that first call from the main thread.
     */
    public static IconBitmapPool getInstance() {
        if (instance == null) {
            instance = new IconBitmapPool();
        }
        return instance;
    }

    /**
     * Decodes at the pool's thumbSize without touching the map, then posts the result, which may
     * be null, to the listener.
     */
    public static class ThumbDecodeThread extends Thread {
        public final Context context;
        public final OnBitmapCropListener listener;
        public final IconBitmapPool pool;
        public final Uri uri;

        public ThumbDecodeThread(IconBitmapPool iconBitmapPool, Context context, Uri uri, OnBitmapCropListener onBitmapCropListener) {
            this.pool = iconBitmapPool;
            this.context = context;
            this.uri = uri;
            this.listener = onBitmapCropListener;
        }

        public void run() {
            final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.pool.thumbSize);
            this.pool.handler.post(new Runnable() {
                public void run() {
                    ThumbDecodeThread.this.listener.onBitmapCropped(decodeSampledBitmap);
                }
            });
        }
    }

    /**
     * Like ThumbDecodeThread, but it first stores the result under uri.toString(); a later decode
     * of the same URI replaces that entry.
     */
    public static class CachedThumbDecodeThread extends Thread {
        public final Context context;
        public final OnBitmapCropListener listener;
        public final IconBitmapPool pool;
        public final Uri uri;

        public CachedThumbDecodeThread(IconBitmapPool iconBitmapPool, Context context, Uri uri, OnBitmapCropListener onBitmapCropListener) {
            this.pool = iconBitmapPool;
            this.context = context;
            this.uri = uri;
            this.listener = onBitmapCropListener;
        }

        public void run() {
            final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.pool.thumbSize);
            synchronized (this.pool.cache) {
                // The map lock keeps this put from interleaving with clearCache or another
                // decoder's put.
                this.pool.cache.put(this.uri.toString(), decodeSampledBitmap);
            }
            this.pool.handler.post(new Runnable() {
                public void run() {
                    CachedThumbDecodeThread.this.listener.onBitmapCropped(decodeSampledBitmap);
                }
            });
        }
    }

    /**
     * Hands a bitmap the caller already looked up to the listener, for posting when the map has an
     * entry.
     */
    public static class ThumbCacheHit implements Runnable {
        public final Bitmap bitmap;
        public final OnBitmapCropListener listener;

        public ThumbCacheHit(IconBitmapPool iconBitmapPool, OnBitmapCropListener onBitmapCropListener, Bitmap bitmap) {
            this.listener = onBitmapCropListener;
            this.bitmap = bitmap;
        }

        public void run() {
            this.listener.onBitmapCropped(this.bitmap);
        }
    }

    /**
     * Like ThumbDecodeThread, but it decodes to the caller's size instead of thumbSize.
     */
    public static class SizedDecodeThread extends Thread {
        public final Context context;
        public final OnBitmapCropListener listener;
        public final IconBitmapPool pool;
        public final int size;
        public final Uri uri;

        public SizedDecodeThread(IconBitmapPool iconBitmapPool, Context context, Uri uri, int i, OnBitmapCropListener onBitmapCropListener) {
            this.pool = iconBitmapPool;
            this.context = context;
            this.uri = uri;
            this.size = i;
            this.listener = onBitmapCropListener;
        }

        public void run() {
            final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.size);
            this.pool.handler.post(new Runnable() {
                public void run() {
                    SizedDecodeThread.this.listener.onBitmapCropped(decodeSampledBitmap);
                }
            });
        }
    }

    /**
     * Like CachedThumbDecodeThread with the caller's size; the key is only the URI, so results at
     * different sizes share one slot.
     */
    public static class CachedSizedDecodeThread extends Thread {
        public final Context context;
        public final OnBitmapCropListener listener;
        public final IconBitmapPool pool;
        public final int size;
        public final Uri uri;

        public CachedSizedDecodeThread(IconBitmapPool iconBitmapPool, Context context, Uri uri, int i, OnBitmapCropListener onBitmapCropListener) {
            this.pool = iconBitmapPool;
            this.context = context;
            this.uri = uri;
            this.size = i;
            this.listener = onBitmapCropListener;
        }

        public void run() {
            final Bitmap decodeSampledBitmap = SampleBitmapCrop.decodeSampledBitmap(this.context, this.uri, this.size);
            synchronized (this.pool.cache) {
                this.pool.cache.put(this.uri.toString(), decodeSampledBitmap);
            }
            this.pool.handler.post(new Runnable() {
                public void run() {
                    CachedSizedDecodeThread.this.listener.onBitmapCropped(decodeSampledBitmap);
                }
            });
        }
    }

    /**
     * Same as ThumbCacheHit, used for the sized decoders.
     */
    public static class SizedCacheHit implements Runnable {
        public final Bitmap bitmap;
        public final OnBitmapCropListener listener;

        public SizedCacheHit(IconBitmapPool iconBitmapPool, OnBitmapCropListener onBitmapCropListener, Bitmap bitmap) {
            this.listener = onBitmapCropListener;
            this.bitmap = bitmap;
        }

        public void run() {
            this.listener.onBitmapCropped(this.bitmap);
        }
    }
}
