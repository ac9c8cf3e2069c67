package com.telvivo.photocollage.cutmax.adps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.mods.DataEntities;

/**
 * Opens dto's app link. Both fields must be set before a click, since onClick dereferences them.
 */
public class ArtDataAdapter2$1 implements View.OnClickListener {
    public DataEntities dto;
    public ArtDataAdapter2 adapter;

    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(this.adapter.activity)) {
            Intent myWebLink = new Intent("android.intent.action.VIEW", Uri.parse(this.dto.getApp_link()));
            myWebLink.addFlags(1208483840);
            // Falls back to an unflagged intent when nothing handles the flagged one. A failure of
            // the fallback is not caught.
            try {
                this.adapter.activity.startActivity(myWebLink);
                return;
            } catch (ActivityNotFoundException e) {
                this.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.dto.getApp_link())));
                return;
            }
        }
        Toast.makeText(this.adapter.activity, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
    }
}
