/*
 * Shows a grid of sticker icons supplied by a StickerAssetsManager. getItem and getCount delegate
 * to that manager rather than to ArrayAdapter's own storage, which stays empty. selection holds
 * toggle flags indexed by group and item. getView shows a mark for items whose flag is set in the
 * row of selectedGroup. In delete mode, each cell shows a delete button that forwards the sticker
 * to deleteListener and clears its flag. setSource swaps in a new manager for another sticker
 * type.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerRes;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends ArrayAdapter {

    public Context context;
    public OnItemDeleteListener deleteListener;
    public boolean deleteMode;
    public StickerAssetsManager assetsManager;

    public StickerTypeEnum type;
    public int selectedGroup;
    public boolean selection[][];
    public List<ViewHolder> holders = new ArrayList<>();
    public ViewHolder currentHolder;

    public StickerAdapter(Context context, StickerTypeEnum type) {
        super(context, 0);
        this.context = context;
        this.type = type;
        // The starting group is 1 when the sticker history has entries and 0 otherwise.
        if (StickerHistory.getInstance(context).getStickers().size() > 0) {
            this.selectedGroup = 1;
        } else {
            this.selectedGroup = 0;
        }
        setSource(selectedGroup, this.type);

        // selection is allocated after setSource runs, so setSource must not read it. Groups range
        // over 0 to 24 and items over 0 to 149; larger indexes throw
        // ArrayIndexOutOfBoundsException in getView and toggleSelection.
        selection = new boolean[25][150];
        for (int i = 0; i < 25; i++) for (int j = 0; j < 150; j++) selection[i][j] = false;
    }

    public void recycleIcons() {
        // holders keeps every view ever inflated, so this clears the image of each of them,
        // whether visible or not.
        for (ViewHolder holder : holders) {
            BitmapUtil.recycleImageView(holder.icon);
        }
    }

    @Nullable
    @Override
    public Object getItem(final int position) {
        return assetsManager.stickers.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(
                    type != StickerTypeEnum.NEWYEAR ? R.layout.layout_grid_item : R.layout.layout_item_big,
                    null, true);
            // One ViewHolder per inflated view, kept as its tag, so holders lists each view once.
            convertView.setTag(new ViewHolder(convertView));
            holders.add((ViewHolder) convertView.getTag());
        }

        currentHolder = (ViewHolder) convertView.getTag();
        // The reused view's old image is released before the new icon is set.
        BitmapUtil.recycleImageView(currentHolder.icon);
        final StickerRes sticker = assetsManager.stickers.get(position);
        currentHolder.icon.setImageBitmap(sticker.getIconBitmap());

        if (deleteMode) {
            currentHolder.deleteButton.setVisibility(View.VISIBLE);
            currentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared only when a listener exists. It uses selectedGroup as
                    // read at click time, not at bind time.
                    if (deleteListener != null) {
                        deleteListener.onItemDelete(sticker);
                        if (selection[selectedGroup][position]) {
                            selection[selectedGroup][position] = false;
                        }
                    }
                }
            });
        } else {
            currentHolder.deleteButton.setVisibility(View.GONE);
        }

        if (selection[selectedGroup][position]) {
            currentHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space in the layout, while the delete button above uses
            // GONE and takes no space.
            currentHolder.selectedMark.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return assetsManager.getCount();
    }

    /**
     * A negative group changes nothing but still triggers a refresh. Otherwise the type is
     * replaced and a new manager is built for it; the manager does not receive the group, and
     * existing selection flags are kept.
     */
    public void setSource(int selectedGroup, StickerTypeEnum type) {
        if (selectedGroup >= 0) {
            this.type = type;
            if (this.selectedGroup != selectedGroup) {
                this.selectedGroup = selectedGroup;
            }
            assetsManager = new StickerAssetsManager(context, type);
        }
        notifyDataSetChanged();
    }

    /**
     * Ignored for a negative group or in delete mode. Otherwise it flips one flag and moves
     * selectedGroup there: toggleSelection(2, 5) called twice leaves the flag false and
     * selectedGroup at 2.
     */
    public void toggleSelection(int groupNum, int childNum) {
        if (groupNum >= 0 && !deleteMode) {
            selection[groupNum][childNum] = !selection[groupNum][childNum];
            this.selectedGroup = groupNum;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        public ImageView icon;
        public ImageView selectedMark;
        public ImageView deleteButton;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);
            selectedMark = (ImageView) view.findViewById(R.id.item_selected);
            deleteButton = (ImageView) view.findViewById(R.id.item_delete);
        }

    }

    public interface OnItemDeleteListener {
        void onItemDelete(StickerRes sticker);
    }
}
