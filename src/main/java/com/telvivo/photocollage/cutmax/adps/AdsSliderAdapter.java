/*
 * Feeds an image slider with a list of app entries, each shown as a logo loaded by Glide above a
 * name. Each bind attaches an AppLinkClickListener that holds that entry. On a tap, the listener
 * checks for a network and opens the entry's link with a view intent, or shows a toast when
 * offline. The listener reaches the context through the adapter it keeps.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.mods.DataEntities;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class AdsSliderAdapter extends SliderViewAdapter<AdsSliderAdapter.SliderAdapterVH> {
    public Context context;
    public List<DataEntities> dataEntities;

    /**
     * An inner, non-static class, so each holder also keeps a reference to the adapter that
     * created it.
     */
    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        public final ImageView appIcon;
        public final TextView appName;
        public View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            this.appName = (TextView) itemView.findViewById(R.id.app_name);
        }
    }

    /**
     * The list is kept, not copied, so later changes to it show up here. It must be non-null
     * because getCount() calls size().
     */
    public AdsSliderAdapter(Context context, List<DataEntities> dataEntities) {
        this.context = context;
        this.dataEntities = dataEntities;
    }

    @Override
    public int getCount() {
        return this.dataEntities.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because the slider attaches the returned view itself.
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps_slider, parent, false));
    }

    /**
     * Shows the entry's logo and name; a tap opens its link.
     */
    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // The position comes from the slider and indexes straight into the list that getCount
        // sized.
        DataEntities dto = this.dataEntities.get(position);
        Glide.with(this.context).load(dto.getApp_logo()).into(viewHolder.appIcon);
        viewHolder.appName.setText(dto.getApp_name());
        // A fresh listener is set on each bind, so a recycled view always opens the link of the
        // entry it now shows.
        viewHolder.itemView.setOnClickListener(new AppLinkClickListener(this, dto));
    }

    public static class AppLinkClickListener implements View.OnClickListener {
        public final AdsSliderAdapter adapter;
        public final DataEntities dto;

        public AppLinkClickListener(AdsSliderAdapter adapter, DataEntities dataEntities) {
            this.adapter = adapter;
            this.dto = dataEntities;
        }

        @Override
        public void onClick(View v) {
            // When offline, the tap skips straight to the toast and starts nothing.
            if (CommonUtils.isNetworkAvailable(this.adapter.context)) {
                Intent myWebLink = new Intent("android.intent.action.VIEW", Uri.parse(this.dto.getApp_link()));
                myWebLink.addFlags(1208483840);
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
}
