/*
 * Binds a list of DataEntities to RecyclerView rows that show an app name and logo, and makes each
 * row's card a link. onBindViewHolder loads the logo through Glide and attaches a fresh
 * AppLinkClickListener that holds the row's entity and this adapter. On a click, the listener asks
 * CommonUtils whether a network is connected. It then starts a VIEW intent on the entity's app
 * link, or shows a toast when the device is offline.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.mods.DataEntities;

import java.util.List;

/**
 * Adapter for list_data_first_art rows, each with a title, a logo and a card container.
 */
public class ArtDataAdapter extends RecyclerView.Adapter {
    /**
     * The activity owns the Glide requests and gives the context for the network check and the
     * toast; it also starts the link intents.
     */
    public Activity activity;
    /**
     * The list is kept as given, so later changes to it reach the rows only after the adapter is
     * notified of them.
     */
    public List<DataEntities> dataList;

    public ArtDataAdapter(Activity activity, List<DataEntities> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * Looks up the three views once per holder instead of on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout card;
        public ImageView logo;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.txt_appname_bln_art);
            this.logo = (ImageView) view.findViewById(R.id.img_logo_bln_art);
            this.card = (LinearLayout) view.findViewById(R.id.main_card_bln_art);
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the view itself.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_data_first_art, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hldr, int position) {
        MyViewHolder holder = (MyViewHolder) hldr;
        // position runs from 0 to getItemCount() minus 1, so it indexes dataList directly.
        DataEntities dto = this.dataList.get(position);
        holder.title.setText(dto.getApp_name());
        // Glide ties the load to the activity's lifecycle and replaces any earlier load into the
        // same recycled ImageView.
        Glide.with(this.activity).load(dto.getApp_logo()).into(holder.logo);
        // A new listener on every bind means a recycled card opens the link of the item it shows
        // now, not the one it showed before.
        AppLinkClickListener clickListener = new AppLinkClickListener();
        clickListener.dto = dto;
        clickListener.adapter = this;
        holder.card.setOnClickListener(clickListener);
    }

    /**
     * Opens dto's app link. Both fields must be set before a click, since onClick dereferences them.
     */
    public static class AppLinkClickListener implements View.OnClickListener {
        public DataEntities dto;
        public ArtDataAdapter adapter;

        @Override
        public void onClick(View v) {
            // Connectivity is checked when the user taps, not when the row is bound, so the result
            // matches the network state at that moment.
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
            // Reached only when no connected network is found.
            Toast.makeText(this.adapter.activity, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
    }
}
