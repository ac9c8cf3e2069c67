/*
 * Shows an app-open ad each time the whole app returns to the foreground, as the process lifecycle
 * reports it, and keeps one ad loaded ahead of time. The constructor hooks the instance into the
 * activity callbacks and the process lifecycle. The activity callbacks keep currentActivity
 * pointing at the latest started or resumed activity, and the process lifecycle calls onStart.
 * onStart either shows the held ad over that activity or starts a load. AdShowCallback then sets
 * the static isShowingAd flag while the ad is up, and on dismissal it drops the used ad and loads
 * a fresh one.
 */
package com.telvivo.photocollage.cutmax;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every instance shares it, and both onStart and AdShowCallback read or write it.
     */
    public static boolean isShowingAd = false;
    /**
     * Holds at most one loaded ad, and null means none is ready. It is reset to null once a shown
     * ad is dismissed, so the same ad is never shown twice.
     */
    public AppOpenAd appOpenAd = null;
    public final Application application;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns at once while an ad is held. Otherwise it sends a new request, and the result
     * arrives later through loadCallback.
     */
    public void loadAd() {
        if (this.appOpenAd != null) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load only logs, so appOpenAd stays null and the next onStart or
                // dismissal tries again.
                Log.d("AppOpenManager", "error in loading");
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = appOpenAd;
            }
        };
        AdRequest build = new AdRequest.Builder().build();
        // The unit id is read through the application, as currentActivity is null once any
        // activity has been destroyed.
        String adUnitId = this.application.getString(R.string.google_app_open);
        AppOpenAd.AppOpenAdLoadCallback callback = this.loadCallback;
        AppOpenAd.load(this.application, adUnitId, build, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A held ad is shown only when no ad is on screen. In every other case a load is
        // requested, and that request returns at once if an ad is already held.
        if (isShowingAd || this.appOpenAd == null) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            AdShowCallback contentCallback = new AdShowCallback(this);
            AppOpenAd ad = this.appOpenAd;
            Activity activity = this.currentActivity;
            ad.setFullScreenContentCallback(contentCallback);
            ad.show(activity);
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even one that is not the current one, until the
        // next start or resume sets it again.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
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

    /**
     * Content callback for one shown ad. Its dismissal releases it, clears the flag and loads the next one.
     */
    public static class AdShowCallback extends FullScreenContentCallback {

        public final AppOpenManager manager;

        public AdShowCallback(AppOpenManager appOpenManager) {
            this.manager = appOpenManager;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AppOpenManager appOpenManager = this.manager;
            appOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            appOpenManager.loadAd();
        }

        /**
         * Nothing is reset when the ad fails to show, so the ad stays held and isShowingAd keeps
         * its value.
         */
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
        }

        @Override
        public void onAdShowedFullScreenContent() {
            AppOpenManager.isShowingAd = true;
        }
    }
}
