package com.telvivo.photocollage.cutmax;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Content callback for one shown ad. a() releases it, clears the flag and loads the next one.
 */
public class AppOpenManager$2 extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenManager$2(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager appOpenManager = this.manager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Set when the ad goes full screen, so another onStart won't show a second one.
        AppOpenManager.isShowingAd = true;
    }
}
