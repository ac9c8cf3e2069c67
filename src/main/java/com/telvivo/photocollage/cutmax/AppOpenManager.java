package com.telvivo.photocollage.cutmax;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzank;
import com.google.android.gms.internal.ads.zzsl;
import com.google.android.gms.internal.ads.zzsn;
import com.google.android.gms.internal.ads.zztb;
import com.google.android.gms.internal.ads.zzvr;
import com.google.android.gms.internal.ads.zzvt;
import com.google.android.gms.internal.ads.zzwc;
import com.google.android.gms.internal.ads.zzwd;
import com.google.android.gms.internal.ads.zzwl;
import com.google.android.gms.internal.ads.zzww;
import com.google.android.gms.internal.ads.zzxq;

/**
 * Loads an app-open ad and shows it on process start. Tracks the latest started or resumed
 * activity to show it over.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static so the content callback can reset it. While true, onStart loads instead of showing.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public final Application application;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        // Registers with ProcessLifecycleOwner so onStart below follows the app's ON_START.
        ProcessLifecycleOwner.j.b().a(this);
    }

    /**
     * Does nothing while an ad is held. A result only replaces appOpenAd through the callback.
     * Failures only log and leave it null, so the next onStart tries again.
     */
    public void loadAd() {
        if (this.appOpenAd != null) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void d(LoadAdError loadAdError) {
                Log.d("AppOpenManager", "error in loading");
            }

            @Override
            public void e(AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = appOpenAd;
            }
        };
        AdRequest build = new AdRequest.Builder().build();
        Application application2 = this.application;
        Activity activity = this.currentActivity;
        // The unit id is read through currentActivity, so an activity must have been started or
        // resumed before this runs.
        String adUnitId = activity.getString(R.string.google_app_open);
        AppOpenAd.AppOpenAdLoadCallback callback = this.loadCallback;
        Preconditions.f(application2, "Context cannot be null.");
        Preconditions.f(adUnitId, "adUnitId cannot be null.");
        Preconditions.f(build, "AdRequest cannot be null.");
        zztb loader = new zztb(application2, adUnitId, build.a, 1, callback);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            zzvt adSize = zzvt.d();
            zzwd clientApi = zzww.j.b;
            Context loaderContext = loader.b;
            String loaderAdUnitId = loader.c;
            zzank adapterCreator = loader.g;
            if (clientApi == null) {
                throw null;
            }
            loader.a = (zzxq) new zzwl(clientApi, loaderContext, adSize, loaderAdUnitId, adapterCreator).b(loaderContext, false);
            zzwc listenerWrapper = new zzwc(loader.e);
            loader.a.z4(listenerWrapper);
            loader.a.P2(new zzsl(loader.f, loader.c));
            loader.a.J4(zzvr.a(loader.b, loader.d));
        } catch (RemoteException e) {
            FingerprintManagerCompat.r1("#007 Could not call remote method.", e);
        }
    }

    /**
     * Shows the held ad unless one is already on screen or none is loaded. In those cases it
     * starts a load instead.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (isShowingAd || this.appOpenAd == null) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            // This callback drops the ad and reloads after dismissal, so each loaded ad is shown
            // at most once.
            AppOpenManager$2 contentCallback = new AppOpenManager$2(this);
            AppOpenAd ad = this.appOpenAd;
            Activity activity = this.currentActivity;
            zzsn shownAd = (zzsn) ad;
            shownAd.b.b = contentCallback;
            // A null activity is allowed here. The show still proceeds with the context given at
            // load time.
            if (activity == null) {
                FingerprintManagerCompat.y1("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                shownAd.a.c3(new ObjectWrapper<>(activity), shownAd.b);
            } catch (RemoteException e) {
                FingerprintManagerCompat.r1("#007 Could not call remote method.", e);
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared whichever activity is destroyed. The next start or resume sets it again.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Both resume and start record the activity, so the show target follows the foreground
        // one.
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }
}
