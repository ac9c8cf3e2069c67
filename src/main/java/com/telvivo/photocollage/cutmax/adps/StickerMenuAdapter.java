/*
 * Lists sticker category banners from a StickerMenuManager in a RecyclerView, highlighting the
 * item at selectedPosition. Each bind releases the previous icon image, shows the banner's icon
 * and tags the row with its BannerRes. A click first notifies clickListener. It then moves the
 * highlight and refreshes the old and new items so their marks update. The constructor chooses the
 * starting highlight from the sticker history and from whether clip art is allowed.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.wget.BannerRes;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerMenuManager;

import java.util.ArrayList;
import java.util.List;

public class StickerMenuAdapter extends RecyclerView.Adapter {

    public StickerMenuManager menuManager;
    public Context context;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public OnItemClickListener clickListener;
    public List<ViewHolder> holders = new ArrayList<>();

    /**
     * The constructor always overwrites this default.
     */
    public int selectedPosition = 1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView selectedMark;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.menu_item);
            selectedMark = (ImageView) itemView.findViewById(R.id.menu_item_selected);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        BitmapUtil.recycleImageView(holder.icon);
        // Every entry in resList must be a BannerRes; anything else throws ClassCastException
        // here.
        final BannerRes res = (BannerRes) menuManager.resList.get(position);
        holder.icon.setImageBitmap(res.getIconBitmap());
        // Attach a click listener to the entire row view
        holder.itemView.setTag(res);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener runs before selectedPosition changes, so it still sees the
                    // previous selection.
                    clickListener.onItemClick(holder.itemView, position);
                }

                // Both the previous and the new position are passed to notifyItemChanged, in that order.
                int temp = selectedPosition;
                selectedPosition = position;
                // Clicking the item that is already selected notifies the same position twice and
                // leaves the selection unchanged.
                notifyItemChanged(temp);
                notifyItemChanged(selectedPosition);
            }
        });

        if (selectedPosition == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return menuManager.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    public ViewHolder createViewHolder() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.layout_menu_ite, null, true);
        ViewHolder vh = new ViewHolder(v);
        holders.add(vh);
        return vh;
    }

    /**
     * Clip art and a non-empty history each add one to the starting index: no history and no clip
     * art gives 0, one of the two gives 1, both give 2.
     */
    public StickerMenuAdapter(Context context, boolean allowClipArt) {
        this.context = context;
        menuManager = new StickerMenuManager(context, allowClipArt, true);
        if (StickerHistory.getInstance(context).getStickers().size() > 0) {
            if (!allowClipArt) {
                selectedPosition = 1;
            } else {
                selectedPosition = 2;
            }
        } else if (!allowClipArt) {
            selectedPosition = 0;
        } else {
            selectedPosition = 1;
        }
    }
}
