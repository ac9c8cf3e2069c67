package com.telvivo.photocollage.cutmax.adps;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.utls.ArtCustomItemClickListener;

import java.util.ArrayList;

/**
 * Grid of saved art files by path. Each cell is a square half the display width and has a delete
 * button.
 */
public class ArtCreationQuotusAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<String> items = new ArrayList<>();
    public ArtCustomItemClickListener itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout colorLayout;
        public final RelativeLayout container;
        public final ImageView deleteButton;
        public ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.vid_my_video_art);
            this.deleteButton = (ImageView) view.findViewById(R.id.delete_art);
            this.container = (RelativeLayout) view.findViewById(R.id.vid_main_art);
            this.colorLayout = (LinearLayout) view.findViewById(R.id.liner_color1_art);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creatiopn2_art, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per holder. It reads the position at click time, so a recycled holder
        // reports its current row.
        view.setOnClickListener(new ArtCreationQuotusAdapter$1(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hldr, int position) {
        ViewHolder holder = (ViewHolder) hldr;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Cells are square at half the display width. For example, 1080 px wide gives 540 by 540.
        int width = displaymetrics.widthPixels / 2;
        holder.container.getLayoutParams().width = width;
        holder.container.getLayoutParams().height = width;
        Glide.with(this.activity).load(this.items.get(position)).into(holder.thumbnail);
        // A new delete listener is set on every bind. It reads the holder's position when tapped,
        // not this position.
        holder.deleteButton.setOnClickListener(new ArtCreationQuotusAdapter$2(this, holder));
    }

    /**
     * The values list is used as is, so removals here also change the caller's list.
     */
    public ArtCreationQuotusAdapter(Activity context, ArrayList<String> values, ArtCustomItemClickListener itemClickListener) {
        this.activity = context;
        this.items = values;
        this.itemClickListener = itemClickListener;
    }
}
