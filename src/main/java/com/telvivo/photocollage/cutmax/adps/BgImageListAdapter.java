/*
 * Lists the background resources of one BgResType from the shared BgImageManager; each row shows
 * the resource's icon and name, with a mask over the selected row. getItemCount picks the manager
 * list that matches resType, and onBindViewHolder fetches the item at the same position through
 * getResByType. A click passes the position to itemClickListener and then moves the selection.
 * recycleImages lets the owner release the icons of every holder this adapter created.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.BgImageManager;
import com.telvivo.photocollage.cutmax.wget.BgImageRes;
import com.telvivo.photocollage.cutmax.wget.BgResType;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BgImageListAdapter extends RecyclerView.Adapter{

    public Context context;
    public List<BgListHolder> holders;

    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    public int selectedPosition = 0;
    public BgImageManager manager;

    /**
     * Replaced by the value passed to the constructor; it decides both the row count and which
     * items are bound.
     */
    public BgResType resType = BgResType.COLOR;

    //初始化对象
    public BgImageListAdapter(Context context, BgResType resType) {

        this.context = context;
        this.manager = BgImageManager.getInstance(context);
        this.holders = new ArrayList<BgListHolder>();
        this.resType = resType;
    }

    /**
     * Receives onItemClick with a null parent, a null view and id 0; only the position argument
     * carries data.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        BgListHolder myHolder = (BgListHolder) holder;
        // Frees the icon of a row that has left the screen; it is set again on the next bind.
        BitmapUtil.recycleImageView(myHolder.iconImage);
    }

    /**
     * Walks every holder ever created, whether attached or recycled, and releases its icon.
     */
    public void recycleImages() {
        Iterator<BgListHolder> it = this.holders.iterator();
        while(it.hasNext()) {
            BgListHolder holder = it.next();
            BitmapUtil.recycleImageView(holder.iconImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BgListHolder holder = (BgListHolder) viewHolder;

        //显示图片
        BgImageRes res = (BgImageRes) manager.getResByType(position, this.resType);
        holder.iconImage.setImageBitmap(res.getIconBitmap());

        // Color entries are labelled with altName; every other type uses name.
        if(res.resType == BgResType.COLOR) {
            holder.nameText.setText(res.altName);
        } else {
            holder.nameText.setText(res.name);
        }

        if(position != selectedPosition) {
            holder.maskView.setVisibility(View.INVISIBLE);
        } else {
            // Only when row 2 is selected in the COLOR list is the white mask drawable used; for
            // example, row 2 of the IMAGE list gets the default mask.
            if(selectedPosition == 2 && resType == BgResType.COLOR) {
                holder.maskView.setBackgroundResource(R.drawable.icon_collage_mask_shape_white);
            } else {
                holder.maskView.setBackgroundResource(R.drawable.icon_collage_mask_shape);
            }
            holder.maskView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The selection moves only when itemClickListener is set; without one, clicks do
                // nothing.
                if(null != itemClickListener) {
                    itemClickListener.onItemClick(null, null, position, 0);

                    int oldSelPos = selectedPosition;
                    selectedPosition = position;
                    if(selectedPosition != -1) { //选中了，老的没选中
                        // Rebinds the newly selected row and the old one so the mask moves from
                        // one to the other.
                        notifyItemRangeChanged(position, 1, null);
                        notifyItemChanged(oldSelPos);       //更新老的
                    }
                }
            }
        });

        //宽屏的样式
        if(SysConfig.isWideScreen()) {
            RelativeLayout.LayoutParams nametxtLp = (RelativeLayout.LayoutParams)holder.nameText
                    .getLayoutParams();
            nametxtLp.topMargin = 0;
            holder.nameText.setLayoutParams(nametxtLp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder();
    }

    public BgListHolder createHolder() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the params on the next line make the item as wide as its
        // content and as tall as the list.
        View convertView = inflater.inflate(R.layout.view_bg_image_item, null);

        //自适应 Item 的宽度
        convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));

        //宽屏的样式
        if(SysConfig.isWideScreen()) {
            // On wide screens the root is 70 dp wide, and the top and item areas are set to a 50
            // dp square.
            View rootLayout = convertView.findViewById(R.id.root_layout);
            ViewGroup.LayoutParams rootLayoutLP = new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(context, 70.f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(rootLayoutLP);
            rootLayout.setMinimumWidth(ScreenInfoUtil.dip2px(context, 70.f));

            //top修改成50dp
            int topWH = ScreenInfoUtil.dip2px(context, 50.f);
            View topLayout = convertView.findViewById(R.id.bg_item_top_rl);
            topLayout.setLayoutParams(new FrameLayout.LayoutParams(topWH,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            View itemLayout = convertView.findViewById(R.id.bg_item_layout);
            RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(topWH, topWH);
            itemLayout.setLayoutParams(layoutP);
        }

        BgListHolder holder = new BgListHolder(convertView);
        this.holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {

        // Each resource type counts the manager list of the same name; a type without a case here
        // gives an empty list.
        switch(this.resType) {
            case IMAGE: {
                return this.manager.imageList.size();
            }
            case MOUTH: {
                return this.manager.mouthList.size();
            }
            case COLOR: {
                return this.manager.colorList.size();
            }
            case TILE: {
                return this.manager.tileList.size();
            }
            case TEXTURE: {
                return this.manager.textureList.size();
            }
            case WATERCOLOR: {
                return this.manager.watercolorList.size();
            }
            case RUSH: {
                return this.manager.rushList.size();
            }
            case KIMO: {
                return this.manager.kimoList.size();
            }
            case LOVE: {
                return this.manager.loveList.size();
            }
            case TRIANGLE: {
                return this.manager.triangleList.size();
            }

            default: break;
        }
        return 0;
    }

    /**
     * Looks up the icon, mask and label views once per inflated item and sets MyApplication.font
     * on the label.
     */
    public class BgListHolder extends RecyclerView.ViewHolder{

        public ImageView iconImage;
        public View maskView;
        public TextView nameText;

        public BgListHolder(View itemView) {
            super(itemView);
            this.iconImage = itemView.findViewById(R.id.bg_icon_image);
            this.maskView = itemView.findViewById(R.id.bg_icon_image_mask);
            this.nameText = itemView.findViewById(R.id.bg_itme_name);
            nameText.setTypeface(MyApplication.font);
        }
    }
}
