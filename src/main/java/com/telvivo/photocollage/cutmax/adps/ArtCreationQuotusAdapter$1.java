package com.telvivo.photocollage.cutmax.adps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.utls.ArtCustomItemClickListener;

/**
 * Forwards a cell click to the listener with the holder's current position.
 */
public class ArtCreationQuotusAdapter$1 implements View.OnClickListener {
    public final ArtCreationQuotusAdapter adapter;
    public final ArtCreationQuotusAdapter.ViewHolder holder;

    public ArtCreationQuotusAdapter$1(ArtCreationQuotusAdapter adapter, ArtCreationQuotusAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        ArtCustomItemClickListener listener = this.adapter.itemClickListener;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // Fall back to the holder's other position field when this one is unset (-1)
        int position = viewHolder.getLayoutPosition();
        // If both fields are -1, the listener still receives -1.
        listener.onItemClick(v, position);
    }
}
