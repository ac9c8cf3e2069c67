/*
 * Splash screen that asks for a full-screen interstitial ad as soon as it is created and then
 * waits on a 4000 ms timer before moving on. The ad load and the timer run independently: the load
 * callbacks only store or clear the ad in interstitialAd, and the timer reads that field to decide
 * between showing the ad and opening the main screen directly. Once the ad is on screen, its
 * content callback takes over and opens the main screen when the ad is dismissed or fails to show.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivo.photocollage.cutmax.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SPLActivity extends Activity {


    /**
     * Null until a load succeeds, and set back to null when the load fails or once the ad has been
     * shown. The timer therefore only ever shows an ad that has loaded and has not yet been
     * displayed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread, where starting
     * activities and showing the ad are allowed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.act_splash);
        getSharedPreferences("myPREF", Context.MODE_PRIVATE);



        AdRequest adRequest = new AdRequest
                .Builder()
                .build();

        // The load is asynchronous, so these callbacks may fire before or after the timer below,
        // depending on network speed.
        InterstitialAd.load(this,
                getResources().getString(R.string.google_int_id),
                adRequest,
                new InterstitialAdLoadCallback() {



                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The content callback is attached before the timer can call show, so
                        // dismissal always leads on to the main screen.
                        interstitialAd = ad;

                        // Register the full screen content callback on the loaded ad.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError){
                                    // No ad screen opened, so the main screen opens here instead.
                                    goToMain(SPLActivity.this);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent(){
                                    goToMain(SPLActivity.this);
                                }
                            });

                    }
                });

        // After 4000 ms, a loaded ad is shown; otherwise the main screen opens. An ad that loads
        // later than this is never shown. Leaving the splash before then drops the timer (onDestroy).
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                if (interstitialAd != null)
                    interstitialAd.show(SPLActivity.this);
                else
                {
                    goToMain(SPLActivity.this);
                }
            }
        }, 4000);
    }

    @Override
    public void onDestroy()
    {
        // A null token removes every pending runnable on this handler, so a splash that has
        // already been destroyed does not start MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishing the splash right after starting MainActivity keeps Back from returning to it.
     */
    public static void goToMain(SPLActivity activity)
    {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();

    }

}
