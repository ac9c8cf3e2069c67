package com.telvivo.photocollage.cutmax.adps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.mods.DataEntities;

public class AdsSliderAdapter$1 implements View.OnClickListener {
    public final AdsSliderAdapter adapter;
    public final DataEntities dto;

    public AdsSliderAdapter$1(AdsSliderAdapter adapter, DataEntities dataEntities) {
        this.adapter = adapter;
        this.dto = dataEntities;
    }

    /**
     * Opens the item's app link only when a network is available. Otherwise it shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(this.adapter.context)) {
            Intent myWebLink = new Intent("android.intent.action.VIEW", Uri.parse(this.dto.getApp_link()));
            myWebLink.addFlags(1208483840);
            // If no activity handles the flagged intent, it retries once with a plain one. A
            // second failure is not caught.
            try {
                this.adapter.context.startActivity(myWebLink);
                return;
            } catch (ActivityNotFoundException e) {
                this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.dto.getApp_link())));
                return;
            }
        }
        Toast.makeText(this.adapter.context, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
    }
}
