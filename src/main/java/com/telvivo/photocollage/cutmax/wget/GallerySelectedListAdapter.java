/*
 * Binds a list of image uris to thumbnail tiles in a RecyclerView, each with an image and an
 * optional delete button. Binding clears the tile, records its uri on the holder, then asks
 * IconBitmapPool for the thumbnail, either from the pool cache or decoded on a worker thread that
 * reports back through a listener. That listener checks the holder's uri, so a late result never
 * lands in a reused tile. Delete taps go to the outer itemClickListener with the bound position;
 * the uri list is kept by reference, not copied.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.lib.view.image.IgnoreRecycleImageView;
import com.telvivo.photocollage.cutmax.utls.IconBitmapPool;

import java.util.ArrayList;
import java.util.List;

public class GallerySelectedListAdapter extends RecyclerView.Adapter {
    /**
     * Every holder created is appended here by createSelectedHolder; nothing in this class removes
     * them.
     */
    public List<SelectedListHolder> holders = new ArrayList();
    public Context context;
    public IconBitmapPool bitmapPool = IconBitmapPool.getInstance();
    public AdapterView.OnItemClickListener itemClickListener;
    public List<Uri> uris;

    public class SelectedListHolder extends RecyclerView.ViewHolder {
        public IgnoreRecycleImageView bgIconImage;
        public ImageView deleteButton;
        // The uri last bound here; a load finishing for another one is not shown.
        public Uri uri;

        public SelectedListHolder(View view) {
            super(view);
            this.bgIconImage = (IgnoreRecycleImageView) view.findViewById(R.id.bg_icon_image);
            this.deleteButton = (ImageView) view.findViewById(R.id.item_delete);
        }
    }

    /**
     * Empty hook called from onViewRecycled; a subclass can override it to release per-holder
     * state.
     */
    public void onHolderRecycled() {
    }

    public GallerySelectedListAdapter(Context context, List<Uri> list) {
        this.context = context;
        this.uris = list;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so null entries count as tiles even though
        // onBindViewHolder leaves them untouched.
        return this.uris.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final SelectedListHolder selectedListHolder = (SelectedListHolder) viewHolder;
        // A null uri skips everything below: the tile keeps its previous image, uri and click
        // listener.
        if (this.uris.get(i) != null) {
            // The old image is dropped before the new load. With the cache on it is only detached,
            // since that bitmap may still sit in the pool cache; otherwise recycleImageView
            // handles it.
            if (this.bitmapPool.cacheEnabled) {
                selectedListHolder.bgIconImage.setImageBitmap((Bitmap) null);
            } else {
                BitmapUtil.recycleImageView(selectedListHolder.bgIconImage);
            }
            IconBitmapPool pool = this.bitmapPool;
            Uri uri = this.uris.get(i);
            selectedListHolder.uri = uri;
            OnBitmapCropListener listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    // The bitmap can arrive after it was recycled elsewhere, so only a live one is
                    // set, and only while the holder is still bound to its uri.
                    if (bitmap != null && !bitmap.isRecycled() && uri.equals(selectedListHolder.uri)) {
                        selectedListHolder.bgIconImage.setImageBitmap(bitmap);
                    }
                }
            };
            // Takes the thumbnail from the pool's cache when possible, else loads it on a worker thread
            synchronized (pool) {
                // Locking the pool makes the size check, clear and lookup one step for other code
                // that also locks it. Uncached decodes never touch the cache.
                if (!pool.cacheEnabled) {
                    new IconBitmapPool.SizedDecodeThread(pool, this.context, uri, 80, listener).start();
                } else if (pool.cache.size() > pool.cacheSize) {
                    pool.clearCache();
                    new IconBitmapPool.CachedSizedDecodeThread(pool, this.context, uri, 80, listener).start();
                } else {
                    // Keyed by the uri string, so equal uris share one cached bitmap.
                    Bitmap bitmap = pool.cache.get(uri.toString());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // A hit is still delivered through the pool handler rather than set
                        // directly, so the listener runs the same way as after a decode.
                        pool.handler.post(new IconBitmapPool.SizedCacheHit(pool, listener, bitmap));
                    } else {
                        new IconBitmapPool.CachedSizedDecodeThread(pool, this.context, uri, 80, listener).start();
                    }
                }
            }
            if (selectedListHolder.deleteButton != null) {
                selectedListHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the bind-time position i with a null parent, null view and id 0,
                        // so listeners can rely only on the position.
                        if (GallerySelectedListAdapter.this.itemClickListener != null) {
                            GallerySelectedListAdapter.this.itemClickListener.onItemClick((AdapterView) null, (View) null, i, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSelectedHolder();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        SelectedListHolder selectedListHolder = (SelectedListHolder) viewHolder;
        onHolderRecycled();
    }

    public SelectedListHolder createSelectedHolder() {
        // Inflated without a parent, so the layout params are set by hand below.
        View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_gallery_selected_item, (ViewGroup) null);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-2, -1));
        // Wide screens get fixed dp sizes: a 70dp column, a 65dp background box pinned right and
        // centred vertically, and a 55dp icon inside it.
        if (SysConfig.isWideScreen()) {
            View rootLayout = inflate.findViewById(R.id.root_layout);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(this.context, 70.0f), -1));
            rootLayout.setMinimumWidth(ScreenInfoUtil.dip2px(this.context, 70.0f));
            int bgSize = ScreenInfoUtil.dip2px(this.context, 65.0f);
            int iconSize = ScreenInfoUtil.dip2px(this.context, 55.0f);
            View bgItemLayout = inflate.findViewById(R.id.bg_item_layout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bgSize, bgSize);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            bgItemLayout.setLayoutParams(layoutParams);
            View iconImage = inflate.findViewById(R.id.bg_icon_image);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) iconImage.getLayoutParams();
            layoutParams2.width = iconSize;
            layoutParams2.height = iconSize;
            iconImage.setLayoutParams(layoutParams2);
        }
        SelectedListHolder selectedListHolder = new SelectedListHolder(inflate);
        this.holders.add(selectedListHolder);
        return selectedListHolder;
    }
}
