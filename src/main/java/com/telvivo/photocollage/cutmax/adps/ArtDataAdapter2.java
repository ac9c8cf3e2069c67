package com.telvivo.photocollage.cutmax.adps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;

/**
 * Adapter for list_data_first_art rows, each with a title, a logo and a card container.
 */
public class ArtDataAdapter2 extends RecyclerView.Adapter {
    public Activity activity;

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
        throw null;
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
        throw null;
    }
}
