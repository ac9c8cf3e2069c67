/*
 * Shows a horizontal strip of collage layout icons, one prebuilt IconCollageView per LayoutPuzzle.
 * All icons are built in the constructor, each puzzle's ImageLayouts becoming child views of its
 * icon. Holders are empty FrameLayouts. Binding moves the prebuilt icon for that position into the
 * frame, marks it selected when it matches selectedPosition, and reports clicks to selectListener.
 * Recycling empties the frame again so the icon can be attached elsewhere.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.IconCollageView;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends RecyclerView.Adapter {

    public List<IconCollageView> collageViews;
    public List<LayoutPuzzle> puzzles;
    public Context context;
    public Bitmap placeholder;
    public int selectedPosition = 0;
    public OnSelectPosition selectListener;

    /**
     * The icon list is built once, in the same order as puzzles, so the item count and the mapping
     * from position to puzzle are fixed at construction.
     */
    public IconListAdapter(Context context, List<LayoutPuzzle> puzzles) {
        new Handler();
        this.context = context;
        this.puzzles = puzzles;

        collageViews = new ArrayList<>();
        for (LayoutPuzzle puzzle : puzzles) {
            IconCollageView icon = new IconCollageView(this.context);
            icon.setLayoutParams(new ViewPager.LayoutParams());

            for (ImageLayout imageLayout : puzzle.imageLayouts) {
                // A view can have only one parent, so an ImageLayout added to this icon cannot
                // also sit in another icon.
                icon.addView(imageLayout);
            }
            icon.setPuzzle(puzzle);

            collageViews.add(icon);
        }
    }

    public static class CollageHolder extends RecyclerView.ViewHolder {

        public CollageHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameLayout layout = (FrameLayout) ((CollageHolder) holder).itemView;
        // A view can have only one parent. This holder is cleared here, and recycled holders are
        // cleared in onViewRecycled, so an icon is not added while it is still attached elsewhere.
        layout.removeAllViews();

        final IconCollageView icon = collageViews.get(position);
        // Selection styling is set only when an item binds. After selectedPosition changes,
        // affected items show the new state only once they are rebound.
        icon.setSelected(position == selectedPosition);
        layout.addView(icon);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is the one captured at bind time. The adapter does not change
                    // selectedPosition itself; that is left to the listener.
                    selectListener.onPositionSelected(position);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        FrameLayout layout = (FrameLayout) ((CollageHolder) holder).itemView;
        layout.removeAllViews();
    }

    @Override
    public int getItemCount() {
        return collageViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollageHolder();
    }

    public CollageHolder createCollageHolder() {
        FrameLayout itemLayout = new FrameLayout(context);
        // The cell width is 70 on small screens and 100 otherwise, converted through
        // ScreenInfoUtil.dip2px. The height fills the list.
        RecyclerView.LayoutParams p =
                new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(context, SysConfig.isSmallScreen() ? 70.0F : 100.0F),
                        ViewGroup.LayoutParams.MATCH_PARENT);
        itemLayout.setLayoutParams(p);
        return new CollageHolder(itemLayout);
    }

    public interface OnSelectPosition {
        void onPositionSelected(int position);
    }
}
