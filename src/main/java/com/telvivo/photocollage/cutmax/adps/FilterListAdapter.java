/*
 * Shows one row per filter from FilterArtManager, each with a preview of that filter applied to
 * the resource's source bitmap, an optional name and a normal or selected marker. A bind shows the
 * result already held in filterResult, or else starts GPUFilter.applyFilter and lets the listener
 * fill in the icon later. A click passes the position to itemClickListener and moves the
 * selection, rebinding the old and the new row.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.instafilter.GPUFilter;
import com.telvivo.photocollage.cutmax.instafilter.resource.GPUFilterRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBAsyncPostIconListener;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.FilterArtManager;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter{

    public Context context;
    public List<FilterHolder> holders;

    /**
     * Starts at 0, so the first filter is marked selected before any click.
     */
    public int selectedPosition = 0;
    public FilterArtManager artManager;

    //初始化对象
    public FilterListAdapter(Context context) {

        this.context = context;
        // Both the item count and each bound item come from this shared manager instance.
        this.artManager = FilterArtManager.getInstance(context);
        this.holders = new ArrayList<FilterHolder>();
    }

    /**
     * Receives onItemClick with a null parent, a null view and id 0; only the position argument
     * carries data.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FilterHolder holder = (FilterHolder) viewHolder;

        // The position indexes artManager.filters, while the row count comes from
        // artManager.getCount.
        GPUFilterRes res = artManager.filters.get(position);

        // A new listener is made on each bind; it captures this holder and position for both the
        // immediate and the asynchronous path.
        WBAsyncPostIconListener listener = new WBAsyncPostIconListener() {
            @Override
            public void onBitmapReady(Bitmap b) {
                // The bitmap is shown only if it still exists, has not been recycled and the
                // holder is still bound to this position.
                if(null != b && !b.isRecycled() && holder.getBindingAdapterPosition() == position) {
                    holder.iconImage.setImageBitmap(b);
                }
            }
        };

        // A preview that was already computed is shown immediately. Otherwise the filter runs
        // asynchronously on sourceBitmap, and GPUFilterRes.StoreResultListener passes the result on
        // to the listener.
        if(null != res.filterResult && !res.filterResult.isRecycled()) {
            listener.onBitmapReady(res.filterResult);
        } else {
            // A reused holder must not keep the preview of the position it showed before.
            holder.iconImage.setImageBitmap(null);
            // Any Throwable while starting the filter is swallowed, which leaves the icon empty.
            try {
                // Holds sourceBitmap's lock while the filter is started, so other code synchronized
                // on the same bitmap cannot run during the call.
                synchronized (res.sourceBitmap) {
                    GPUFilter.applyFilter(res.context, res.sourceBitmap, res.filterType,
                            new GPUFilterRes.StoreResultListener(res, listener));
                }
            } catch(Throwable e) {
            }
        }

        // When isShowText is false, the label is hidden; a reused row shows it again otherwise.
        if(res.isShowText) {
            holder.nameText.setText(res.showText);
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
        }
        // Swaps the marker drawable rather than hiding the view, so every row shows one of the two
        // states.
        if(position != selectedPosition) {
            holder.selectView.setImageResource(R.drawable.filter_normal);
        } else {
            holder.selectView.setImageResource(R.drawable.filter_selected);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The selection moves only when itemClickListener is set; without one, clicks do
                // nothing.
                if(null != itemClickListener) {
                    itemClickListener.onItemClick(null, null, position, 0);

                    int oldSelPos = selectedPosition;
                    selectedPosition = position;

                    // Rebinds the newly selected row and the old one, so their markers are
                    // swapped; an unchanged preview is shown again from filterResult.
                    notifyItemRangeChanged(position, 1, null);
                    notifyItemChanged(oldSelPos);       //更新老的
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder();
    }

    public FilterHolder createHolder() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the params on the next line make the item as wide as its
        // content and as tall as the list.
        View convertView = inflater.inflate(R.layout.view_filter_item, null);

        //自适应 Item 的宽度
        convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));

        //宽屏的样式
        if(SysConfig.isWideScreen()) {
            // On wide screens the root is 70 dp wide, the item area is a centered 55 by 61 dp box,
            // and the selection bar is 55 by 6 dp at the bottom.
            View rootLayout = convertView.findViewById(R.id.root_layout);
            ViewGroup.LayoutParams rootLayoutLP = new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(context, 70.f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(rootLayoutLP);
            rootLayout.setMinimumWidth(ScreenInfoUtil.dip2px(context, 70.f));

            View itemLayout = convertView.findViewById(R.id.filter_item_layout);
            FrameLayout.LayoutParams layoutP = new FrameLayout.LayoutParams(
                    ScreenInfoUtil.dip2px(context, 55.f),
                    ScreenInfoUtil.dip2px(context, 61.f));
            layoutP.gravity = Gravity.CENTER;
            itemLayout.setLayoutParams(layoutP);

            //底部的那个线条
            View selImg = convertView.findViewById(R.id.selected_item_layout);
            LinearLayout.LayoutParams layoutSP = new LinearLayout.LayoutParams(
                    ScreenInfoUtil.dip2px(context, 55.f),
                    ScreenInfoUtil.dip2px(context, 6.f));
            layoutSP.gravity = Gravity.BOTTOM;
            selImg.setLayoutParams(layoutSP);

            TextView nameTV = convertView.findViewById(R.id.filter_item_name_text);
            // Binding sets this label's visibility again from isShowText, so this hidden state
            // lasts only until the row is bound.
            nameTV.setVisibility(View.GONE);
        }

        FilterHolder holder = new FilterHolder(convertView);
        this.holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Taken from the manager's count, which must not exceed the size of filters, because
        // onBindViewHolder indexes that list with the position.
        return this.artManager.getCount();
    }

    /**
     * Looks up the preview, marker and name views once per inflated item and sets
     * MyApplication.font on the name.
     */
    public class FilterHolder extends RecyclerView.ViewHolder{

        public ImageView iconImage;
        public ImageView selectView;
        public TextView nameText;

        public FilterHolder(View view) {
            super(view);
            this.iconImage = view.findViewById(R.id.list_item_image);
            this.nameText = view.findViewById(R.id.filter_item_name_text);
            this.selectView = view.findViewById(R.id.img_select);
            nameText.setTypeface(MyApplication.font);
        }
    }
}
