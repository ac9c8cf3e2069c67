/*
 * Shows a list of saved files, given as path strings, each as a square thumbnail loaded by Glide,
 * and lets the user open or delete them. Tapping a cell sends its layout position to the
 * ArtCustomItemClickListener passed in. Tapping a cell's delete icon asks for confirmation, then
 * deletes the file on disk, removes its path from the list and tells the RecyclerView which rows
 * changed. The list given to the constructor is the one edited, so the caller sees the removals
 * too.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.utls.ArtCustomItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class ArtCreationQuotusAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The constructor replaces this default empty list with its argument, which is kept rather
     * than copied.
     */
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
        // The cell listener is attached once per inflated view and keeps the holder. It reads the
        // position at tap time, not the position the view was first bound to.
        view.setOnClickListener(new CellClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hldr, int position) {
        ViewHolder holder = (ViewHolder) hldr;
        // Measures the display on every bind to size the cell. Each side is half the screen width
        // in pixels, so a 1080-pixel-wide screen gives 540 by 540 cells.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels / 2;
        holder.container.getLayoutParams().width = width;
        holder.container.getLayoutParams().height = width;
        Glide.with(this.activity).load(this.items.get(position)).into(holder.thumbnail);
        // Unlike the cell listener, the delete listener is replaced on each bind, but it too looks
        // up the position only when tapped.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));
    }

    public ArtCreationQuotusAdapter(Activity context, ArrayList<String> values, ArtCustomItemClickListener itemClickListener) {
        this.activity = context;
        this.items = values;
        this.itemClickListener = itemClickListener;
    }

    public static class CellClickListener implements View.OnClickListener {
        public final ArtCreationQuotusAdapter adapter;
        public final ArtCreationQuotusAdapter.ViewHolder holder;

        public CellClickListener(ArtCreationQuotusAdapter adapter, ArtCreationQuotusAdapter.ViewHolder viewHolder) {
            this.adapter = adapter;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            ArtCustomItemClickListener listener = this.adapter.itemClickListener;
            RecyclerView.ViewHolder viewHolder = this.holder;
            // Fall back to the holder's other position field when this one is unset (-1)
            int position = viewHolder.getLayoutPosition();
            listener.onItemClick(v, position);
        }
    }

    public static class DeleteClickListener implements View.OnClickListener {
        public final ArtCreationQuotusAdapter adapter;
        public final ArtCreationQuotusAdapter.ViewHolder holder;

        public DeleteClickListener(ArtCreationQuotusAdapter adapter, ArtCreationQuotusAdapter.ViewHolder viewHolder) {
            this.adapter = adapter;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // The position and the File built from its path are both taken when the delete icon is
            // tapped, not when Yes is pressed.
            final int pos = this.holder.getAdapterPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            builder.setTitle("Delete Video");
            builder.setMessage("Do you want to delete?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public File file = new File(DeleteClickListener.this.adapter.items.get(pos));

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The entry is removed from the list before the RecyclerView is notified, so
                    // getItemCount already reflects the removal it is told about.
                    this.file.delete();
                    DeleteClickListener.this.adapter.items.remove(pos);
                    DeleteClickListener.this.adapter.notifyItemRangeRemoved(pos, 1);
                    // Marks the rows from the removed position onward as changed, so their holders
                    // rebind to the shifted paths.
                    DeleteClickListener.this.adapter.notifyItemRangeChanged(pos, DeleteClickListener.this.adapter.items.size());
                    Toast.makeText(DeleteClickListener.this.adapter.activity, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only closes the dialog, leaving the file and the list untouched.
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
}
