/*
 * Sets up process-wide state at app start. It initialises the mobile ads SDK and creates the
 * app-open ad manager. It stores static handles to itself and its context, puts the device into a
 * low, mid or high memory tier, loads a default typeface and hands the text view every font from
 * the font manager. Other code reads these through the static fields and getInstance, so they hold
 * useful values only after onCreate has run.
 */
package com.telvivo.photocollage.cutmax;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telvivo.photocollage.cutmax.lib.collage.FlurryAgentListener;
import com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager.FontManager;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class MyApplication extends MultiDexApplication {

    public static Context appContext;
    public static boolean isLowMemory = false;
    public static boolean isMidMemory = false;
    public static boolean isHighMemory = false;
    public static MyApplication mInstance;
    public static Typeface font;
    public RequestQueue requestQueue;

    static {
        new ArrayList<>();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        MultiDex.install(this);
    }

    /**
     * The queue is created on the first call and reused afterwards. It is built on the application
     * context, not on any activity.
     */
    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The local is not used again. The constructor registers the instance with the application
        // and the process lifecycle, and those references keep it alive.
        AppOpenManager appOpenManager = new AppOpenManager(this);
        mInstance = this;
        super.onCreate();
        appContext = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        boolean highMemory = true;
        // getMemoryClass gives the per-app heap limit in megabytes. At most 32 is low, 33 to 64 is
        // mid and above 64 is high, so 48 sets only isMidMemory and 256 sets only isHighMemory.
        isLowMemory = activityManager.getMemoryClass() <= 32;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() <= 64) {
            isMidMemory = true;
        }
        if (activityManager.getMemoryClass() <= 64) {
            highMemory = false;
        }
        isHighMemory = highMemory;
        // A missing or unreadable font asset is only printed, which leaves font null.
        try {
            font = Typeface.createFromAsset(getAssets(), "text_fonts/Gotham-Book.otf");
            Typeface.createFromAsset(getAssets(), "text_fonts/Gotham-Book.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FontManager fontManager = new FontManager();
        LinkedList<Typeface> linkedList = new LinkedList<>();
        int fontCount = fontManager.getCount();
        // Builds one typeface per font index in order, so each list position matches the font
        // manager's index.
        for (int i = 0; i < fontCount; i++) {
            linkedList.add(fontManager.getFontRes(i).getTypeface(getApplicationContext()));
        }
        InstaTextView.setTfList(linkedList);
        // Gives the text view an event logger that discards every event.
        InstaTextView.flurryAgentListener = new FlurryAgentListener() {
            @Override
            public void logEvent(String name, Map<String, String> params) {
            }
        };
    }
}
