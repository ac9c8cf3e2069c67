/*
 * Horizontal strip that lists the shared filter catalogue for one picture. The constructor
 * inflates the layout and shrinks the given bitmap to a 125x125 thumbnail. It gives that thumbnail
 * to every filter in the FilterArtManager singleton as its source, then wires the adapter so that
 * a tap reports the chosen filter to the listener. selectFilter moves the highlighted item, and
 * recycle frees the thumbnail, the row icons and any filter results.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.FilterListAdapter;
import com.telvivo.photocollage.cutmax.instafilter.resource.GPUFilterRes;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

public class FilterBarView extends FrameLayout {

    public RecyclerView recyclerView;
    public Bitmap bitmap;
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnFilterBarViewListener listener;
    public FilterListAdapter adapter;
    public LinearLayoutManager layoutManager;

    public FilterBarView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar, this, true);

        FilterArtManager artManager = FilterArtManager.getInstance(getContext());

        // From here on, bitmap is this view's own thumbnail, or null if it could not be made, and
        // the caller's bitmap is not kept. Every filter in the shared singleton now points at it,
        // replacing any thumbnail set earlier.
        this.bitmap = loadBitmap(this.bitmap);
        for (int i = 0; i < artManager.getCount(); i++) {
            GPUFilterRes filter = (GPUFilterRes) artManager.getRes(i);
            filter.sourceBitmap = this.bitmap;
        }

        adapter = new FilterListAdapter(getContext());
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                FilterArtManager artManager = FilterArtManager.getInstance(getContext());
                // The adapter position is used directly as the index into the singleton's list,
                // and name is passed as null.
                listener.onFilterSelected(artManager.filters.get(position), null, artManager.getCount(), position);
            }
        };


        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void selectFilter(GPUFilterType filterType) {

        FilterArtManager artManager = FilterArtManager.getInstance(getContext());

        if (adapter != null) {
            // The first filter with the requested type wins; if none matches, the selection falls
            // back to 0, the no-filter entry.
            int newPos = 0;
            for (int i = 0; i < artManager.filters.size(); i++) {
                if (artManager.filters.get(i).filterType == filterType) {
                    newPos = i;
                    break;
                }
            }

            // find the current position
            int currentPos = adapter.selectedPosition;
            adapter.selectedPosition = newPos;
            // Both the new row and the previous row are notified, so one redraws as selected and
            // the other as not.
            adapter.notifyItemRangeChanged(newPos, 1, null);
            adapter.notifyItemChanged(currentPos);
        }
    }

    // scale down and center-crop to a 125x125 thumbnail
    private Bitmap loadBitmap(Bitmap originBitmap) {

        if (originBitmap == null) {
            return null;
        }

        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        // Only bitmaps wider and taller than 125 are cropped; otherwise a copy is returned, as the
        // callers recycle their bitmap once the bar is built. 1000x500 scales to 250x125 and is
        // then cut from x 62.
        int COMPRESS_SIZE = 125;
        if (width > COMPRESS_SIZE && height > COMPRESS_SIZE) {
            int tempWidth;
            int tempHeight;
            if (width > height) {
                // The shorter side becomes 125 and the longer side is scaled by the same ratio in
                // integer math. A 400x400 square goes to the else branch and becomes 125x125 with
                // no crop margin.
                tempWidth = COMPRESS_SIZE * Math.max(width, height) / Math.min(width, height);
                tempHeight = COMPRESS_SIZE;
            } else {
                tempWidth = COMPRESS_SIZE;
                tempHeight = COMPRESS_SIZE * Math.max(width, height) / Math.min(width, height);
            }
            try {
                Bitmap cacheTemplateBitmap = Bitmap.createScaledBitmap(originBitmap, tempWidth, tempHeight, true);

                // The crop is centred: a 500x1000 picture, scaled to 125x250, gets marginTop 62
                // and marginLeft 0.
                int marginLeft = (tempWidth - COMPRESS_SIZE) / 2;
                int marginTop = (tempHeight - COMPRESS_SIZE) / 2;
                Bitmap cutBitmap = Bitmap.createBitmap(cacheTemplateBitmap, marginLeft, marginTop, COMPRESS_SIZE, COMPRESS_SIZE);

                cacheTemplateBitmap.recycle();
                return cutBitmap;
            } catch (Exception e) {
                return null;
            }
        }
        return originBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Frees what the bar created: its thumbnail, the bitmap in each adapter row's icon, and each
     * filter's cached result, setting each recycled result to null. The filters' sourceBitmap
     * fields are left as they are.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;

        if (adapter != null) {
            for (FilterListAdapter.FilterHolder holder : adapter.holders) {
                BitmapUtil.recycleImageView(holder.iconImage);
            }

            FilterArtManager artManager = adapter.artManager;

            if (artManager != null && artManager.filters != null) {
                for (GPUFilterRes f : artManager.filters) {
                    if (f.filterResult != null && !f.filterResult.isRecycled()) {
                        f.filterResult.recycle();
                        f.filterResult = null;
                    }
                }
            }
        }
    }

    public OnFilterBarViewListener getListener() {
        return listener;
    }

    public void setListener(OnFilterBarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected filter, a name (null from this bar), the catalogue size and the tapped
     * position.
     */
    public static interface OnFilterBarViewListener {
        void onFilterSelected(WBRes filter, String name, int count, int position);
    }

}
