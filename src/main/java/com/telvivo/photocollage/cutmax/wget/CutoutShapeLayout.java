/*
 * Inflates a layout that holds one RecyclerView and shows a CutoutShapeAdapter in it as a single
 * horizontal row. The adapter is created here, but no click listener is set. Callers reach it
 * through the adapter field and must assign onItemClickListener before any item is tapped.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;

public class CutoutShapeLayout extends FrameLayout {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CutoutShapeAdapter adapter;

    public CutoutShapeLayout(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_shape, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.shape_list);
        layoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the shapes scroll as a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new CutoutShapeAdapter(getContext());
        recyclerView.setAdapter(this.adapter);
    }
}
