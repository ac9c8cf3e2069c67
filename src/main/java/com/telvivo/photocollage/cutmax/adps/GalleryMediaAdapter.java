/*
 * Backs a gallery grid of thumbnails with a cursor, one row per image or video. newView builds
 * each cell and sizes it to a quarter of the screen width. bindView reads the row's URI and
 * reloads only when the cell's image is stale or unusable, loading through the shared
 * IconBitmapPool singleton. With caching off, the image is decoded on a new thread. On a cache
 * hit, it is delivered through the pool's handler. On a miss, it is decoded and cached on a new
 * thread. The load callback checks holder.uri, so a cell rebound to another row ignores late
 * results.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.utls.IconBitmapPool;
import com.telvivo.photocollage.cutmax.wget.MyPickerImageView;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.utils.MediaUtils;
import vn.tungdx.mediapicker.widget.PickerImageView;

public class GalleryMediaAdapter extends CursorAdapter implements AbsListView.RecyclerListener {

    public Context context;
    public RelativeLayout.LayoutParams itemLayoutParams;
    public AbsListView.LayoutParams gridLayoutParams;
    public int mediaType;
    public IconBitmapPool bitmapPool;
    public int selectedCount = 0;
    public int maxCount = 0;
    // Cell size in px set by the grid once it knows its width; 0 until then.
    public int itemSize;

    public List<ViewHolder> holders;
    public List<PickerImageView> selectedViews;

    public interface OnSelectedClickListener {
    }

    /**
     * The column width uses integer division, so any remainder is dropped: a 1082 px wide screen
     * gives 270 px square cells. maxCount is zeroed first and then set to the argument.
     */
    public GalleryMediaAdapter(Context context, Cursor c, int flags, int mediaType, int maxCount, MediaOptions options) {
        super(context, c, flags);
        this.context = context;
        this.selectedCount = 0;
        this.maxCount = 0;
        selectedViews = new ArrayList<>();
        new Handler();
        this.mediaType = mediaType;
        final int columnWidth = (int) context.getResources().getDisplayMetrics().widthPixels / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
        this.maxCount = maxCount;
        gridLayoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
        bitmapPool = IconBitmapPool.getInstance();
        holders = new ArrayList<>();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder comes from the tag set in newView, so this only works on views created by
        // newView.
        final ViewHolder holder = (ViewHolder) view.getTag();
        boolean reloadImage = false;
        final Uri uri;
        // Only mediaType 1 reads the URI with MediaUtils.getImageUri; every other value uses
        // MediaUtils.getVideoUri.
        if (mediaType == 1) {
            uri = MediaUtils.getImageUri(cursor);
        } else {
            uri = MediaUtils.getVideoUri(cursor);
        }

        // A reload is needed when the cell now maps to a different URI, or when the view has no
        // drawable, a non-bitmap drawable, or a BitmapDrawable with a null or recycled bitmap.
        if (!uri.equals(holder.uri)) {
            reloadImage = true;
        } else {
            final Drawable drawable = holder.thumbnail.getDrawable();
            if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                reloadImage = true;
            } else {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    reloadImage = true;
                }
            }
        }

        if (reloadImage) {
            // The old image is cleared only when a reload follows. With caching on it is only
            // detached and the bitmap is left to the cache; otherwise BitmapUtil.recycleImageView
            // handles it.
            if (bitmapPool.cacheEnabled) {
                holder.thumbnail.setImageBitmap(null);
            } else {
                BitmapUtil.recycleImageView(holder.thumbnail);
            }
            holder.uri = uri;
            // The callback can arrive after the cell has been rebound, so it writes only while
            // holder.uri still equals the URI captured for this request. A null or recycled bitmap
            // shows the failure drawable instead.
            final OnBitmapCropListener listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap croppedBitmap) {
                    if (holder.uri != null && holder.uri.equals(uri)) {
                        if (croppedBitmap == null || croppedBitmap.isRecycled()) {
                            holder.thumbnail.setImageResource(R.drawable.img_pic_fail);
                        } else {
                            holder.thumbnail.setImageBitmap(croppedBitmap);
                        }
                    }
                }
            };
            // This stays true only in the over-limit branch, where no load starts for this cell.
            // Take cacheSize 100: with 100 entries the lookup still runs, but with 101 the cache
            // is cleared. The rebind then finds this cell's thumbnail with no drawable, so it
            // reloads on that pass.
            boolean needReload = true;
            // The enabled check, the size check, the lookup and the start of the chosen load all
            // happen while holding the pool's monitor.
            synchronized (bitmapPool) {
                if (!bitmapPool.cacheEnabled) {
                    new IconBitmapPool.ThumbDecodeThread(bitmapPool, context, uri, listener).start();
                    needReload = false;
                } else if (bitmapPool.cache.size() > bitmapPool.cacheSize) {
                    // Cache is over its limit: clear it and rebind the views
                    bitmapPool.clearCache();
                } else {
                    Bitmap cached = bitmapPool.cache.get(uri.toString());
                    if (cached != null && !cached.isRecycled()) {
                        // A hit is not passed to the listener inline; it is posted to the pool's
                        // handler and reaches the listener from there.
                        bitmapPool.handler.post(new IconBitmapPool.ThumbCacheHit(bitmapPool, listener, cached));
                    } else {
                        new IconBitmapPool.CachedThumbDecodeThread(bitmapPool, context, uri, listener).start();
                    }
                    needReload = false;
                }
            }
            if (needReload) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // The view is inflated with the adapter's stored context rather than the method argument.
        // The padding is in raw pixels.
        final View view = View.inflate(this.context, R.layout.item_gallery_media, null);
        view.setPadding(4, 4, 4, 4);
        holder.thumbnail = (MyPickerImageView) view.findViewById(R.id.thumbnail);
        holder.layoutSelected = (FrameLayout) view.findViewById(R.id.layout_selected);
        holder.numSelected = (TextView) view.findViewById(R.id.num_selected);

        // The thumbnail and the selection overlay share one params object, so both fill the cell
        // and stack on top of each other.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.thumbnail.setLayoutParams(p);
        holder.layoutSelected.setLayoutParams(p);
        view.setLayoutParams(gridLayoutParams);
        view.setTag(holder);
        // Every created cell is appended to holders, and nothing here ever removes one.
        holders.add(holder);
        return view;
    }

    /**
     * uri is the URI most recently requested for this cell. It is null until the first bind, so
     * the first bindView always reloads.
     */
    public class ViewHolder {
        public MyPickerImageView thumbnail;
        public FrameLayout layoutSelected;
        public TextView numSelected;
        public Uri uri;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        PickerImageView thumbnail = (PickerImageView) view.findViewById(R.id.thumbnail);
        selectedViews.remove(thumbnail);
    }

    public static class ThrowingRunnable implements Runnable {

        @Override
        public void run() {
            // Always fails with a NullPointerException
            throw null;
        }
    }
}
