/*
 * Lists the shapes held by the shared ShapeManager in a RecyclerView, one icon per item, and marks
 * one selected position. The constructor creates ShapeManager.instance if it is missing and reuses
 * it afterwards. Clicking an item first reports it to onItemClickListener, then moves the
 * selection and refreshes the old and new rows so only one shows its marker.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

public class CutoutShapeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ShapeManager shapeManager;
    /**
     * Starts at 0, so the first shape is marked before any click.
     */
    public int selectedPosition = 0;

    public CutoutShapeAdapter(Context context) {
        this.context = context;
        if (ShapeManager.instance == null) {
            ShapeManager.instance = new ShapeManager(context);
        }
        this.shapeManager = ShapeManager.instance;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder();
    }

    public ViewHolder createItemViewHolder() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the item root's XML layout params are dropped, so they are set
        // explicitly on the next line.
        View view = inflater.inflate(R.layout.item_shape, null, true);
        // Each item is 80dp wide and as high as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(this.context, 80.0f), RecyclerView.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItemCount uses shapeManager.getCount(), so this relies on that count matching the
        // shapes list size.
        WBRes res = shapeManager.shapes.get(position);
        viewHolder.resImage.setImageBitmap(res.getIconBitmap());
        viewHolder.itemView.setTag(res);
        viewHolder.selectImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClickListener must be set before any item can be clicked, since it is not
                // null-checked.
                onItemClickListener.onItemClick(viewHolder.itemView, position);
                // Clicking the already selected item notifies the same row twice.
                int prePosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(prePosition);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapeManager.getCount();
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView resImage;
        public ImageView selectImage;

        public ViewHolder(View itemView) {
            super(itemView);
            resImage = (ImageView) itemView.findViewById(R.id.img_res);
            selectImage = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }
}
