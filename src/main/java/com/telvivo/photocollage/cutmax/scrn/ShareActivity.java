/*
 * Result screen that shows a finished image and lets the user share it. onCreate loads a banner
 * ad, reads the file path from the "imagePath" extra, draws it with Glide and wires the buttons.
 * The WhatsApp, Facebook and Instagram buttons first check with isAppInstalled that the app's
 * package exists, then call shareImage with that package. The general share button passes null, so
 * shareImage shows a system chooser instead of targeting one app. shareImage turns the path into a
 * FileProvider content URI, so receiving apps get read access through the granted permission.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.telvivo.photocollage.cutmax.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class ShareActivity extends Activity {

  public ImageView backButton;
  public ImageView homeButton;
  public ImageView whatsappButton;
  public ImageView facebookButton;
  public ImageView instagramButton;
  public ImageView shareButton;



  public RoundedImageView finalImage;
  /**
   * Stays null when the intent carries no extras or no "imagePath" key; the preview and every
   * share button read it.
   */
  public String imagePath;

  public AdView adView;


  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_share);

    adView   =  (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    Bundle extras = getIntent().getExtras();
    backButton = (ImageView)findViewById(R.id.btn_back);
    homeButton = (ImageView)findViewById(R.id.btn_home);
    whatsappButton = (ImageView)findViewById(R.id.btn_wapp);
    facebookButton = (ImageView)findViewById(R.id.btn_faceb);
    instagramButton = (ImageView)findViewById(R.id.btn_insta);
    shareButton = (ImageView)findViewById(R.id.btn_share);


    if (extras != null) {
      imagePath = extras.getString("imagePath");
    }


    Log.d("RRR","Shared Path---" + imagePath);

    finalImage = (RoundedImageView)findViewById(R.id.img_final_image);
    Glide.with(this).load(imagePath).into(finalImage);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    homeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // finishAffinity closes this activity and the ones beneath it in the task, so MainActivity
        // starts as a fresh root and Back does not return to the editor screens.
        finishAffinity();

        startActivity(new Intent(ShareActivity.this,MainActivity.class));

      }
    });

    whatsappButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String imagePath = ShareActivity.this.imagePath;
        // If the package is missing, the click does nothing and gives the user no message.
        if (isAppInstalled(ShareActivity.this,"com.whatsapp")){
          shareImage(ShareActivity.this, imagePath, "com.whatsapp");
        }

      }
    });

    facebookButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String imagePath = ShareActivity.this.imagePath;
        if (isAppInstalled(ShareActivity.this,"com.facebook.katana")){
          shareImage(ShareActivity.this, imagePath, "com.facebook.katana");
        }

      }
    });

    instagramButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String imagePath = ShareActivity.this.imagePath;
        if (isAppInstalled(ShareActivity.this,"com.instagram.android")){
          shareImage(ShareActivity.this, imagePath, "com.instagram.android");
        }

      }


    });


    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String imagePath = ShareActivity.this.imagePath;

          // A null target package sends shareImage down its chooser branch.
          shareImage(ShareActivity.this, imagePath, null);


      }
    });
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package it cannot find, and that exception
   * is the only signal for "not installed". The GET_ACTIVITIES flag only widens what is returned
   * and does not change the result.
   */
  public boolean isAppInstalled(Context context, String packageName){

    try {
      context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public void shareImage(Context context, String filePath, String targetPackage) {
    try {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/jpeg");
      String packageName = context.getApplicationContext().getPackageName();
      File file = new File(filePath);
      // The authority is the app's package name plus ".Myprovider", so it must match a
      // FileProvider entry declared for this app. getUriForFile throws IllegalArgumentException
      // for files outside that provider's configured paths, and this catch does not handle it.
      Uri uriForFile = FileProvider.getUriForFile(context, packageName +
        ".Myprovider", file);
      // setFlags replaces any earlier flags. The read grant lets the receiving app open the
      // content URI without storage permission.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
      // With a target package the intent goes straight to that app. If the app has no handler for
      // image/jpeg SEND, the ActivityNotFoundException is caught and logged.
      if (targetPackage != null) {
        intent.setPackage(targetPackage);
        context.startActivity(intent);
        return;
      }
      context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
