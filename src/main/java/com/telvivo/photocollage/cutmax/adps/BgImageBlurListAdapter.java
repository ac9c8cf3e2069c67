/*
 * Builds a strip of blurred thumbnails, one per distinct source image among the collage layouts.
 * The constructor gathers unique URIs and starts a background thread running loadTask. For each
 * image, loadTask decodes, crops, blurs and lightens it, then writes it as a JPEG into the cache
 * directory under a name fixed by its index. When every image has been processed, the handler sets
 * loaded and refreshes the list; until then getItemCount reports zero, so no row reads a file that
 * is not yet written. Binding decodes the file for a position, and a click passes that row's URI
 * to clickListener and moves the highlight.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.filter.cpu.normal.FastBlurFilter;
import com.telvivo.photocollage.cutmax.lib.io.BitmapIoCache;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.utls.SampleBitmapCrop;
import com.telvivo.photocollage.cutmax.wget.CollageOperationView;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BgImageBlurListAdapter extends RecyclerView.Adapter{

    public Context context;
    public List<BgListHolder> holders;
    /**
     * Static, so one selection is shared by every instance of this adapter; a new adapter starts
     * with whatever row an earlier one left selected.
     */
    public static int selectedPosition = 0;

    /**
     * One cache file name per index, such as index 3 giving bg_image_blur_cache3.jpg; loadTask
     * writes and onBindViewHolder reads the file by the same index as imageUris.
     */
    public String[] cacheNames = new String[15];

    public List<Uri> imageUris;

    /**
     * Created while the adapter is being constructed, so it is bound to the Looper of the
     * constructing thread, and work posted from the loader runs there.
     */
    public Handler handler = new Handler();

    /**
     * Becomes true only in the runnable posted at the end of loadTask, after every URI has been
     * handled.
     */
    public boolean loaded = false;
    public CollageOperationView.CollageLoadingListener loadingListener;

    //初始化对象
    public BgImageBlurListAdapter(Context context, List<ImageLayout> layoutList, CollageOperationView.CollageLoadingListener loadingListener) {

        this.context = context;
        this.holders = new ArrayList<BgListHolder>();
        this.imageUris = new ArrayList<Uri>();
        for(int i = 0; i < 15; i++) {
            this.cacheNames[i] = "bg_image_blur_cache" + i + ".jpg";
        }

        // Deduplicates by URI string and skips layouts without a URI, so layouts using photos a,
        // b, a give imageUris [a, b], in first-seen order.
        if(null != layoutList) {
            for(ImageLayout layout:layoutList) {
                Uri uri = layout.getOriImageUri();
                if(null == uri) {
                    continue;
                }
                boolean canAdd = true;
                for(Uri itemUri:this.imageUris) {
                    String itemUriStr = itemUri.toString();
                    if(null == itemUriStr) {
                        continue;
                    }
                    if(itemUriStr.equals(uri.toString())) {
                        canAdd = false;
                        break;
                    }
                }
                if(canAdd) {
                    this.imageUris.add(uri);
                }
            }
        }

        this.loadingListener = loadingListener;

        // The loader runs off the calling thread, so loadingListener.onLoadingStart is called from
        // that background thread, not the UI thread.
        Thread t = new Thread(this.loadTask);
        t.start();
    }

    public interface ClickBlurListener {
        abstract public void onImageSelected(Uri uri);
    }
    public ClickBlurListener clickListener;

    /**
     * For each URI in order: decode, crop to a square, blur, lighten, write to the cache file for
     * that index, then recycle the bitmaps; any exception is printed and the loop goes on to the
     * next image.
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            if(null == imageUris) {
                return;
            }
            if(null != loadingListener) {
                loadingListener.onLoadingStart();
            }

            //图片分辨率
            int imageSize = 160;
            // Thumbnails are 160 px square, or 100 px on wide screens.
            if(SysConfig.isWideScreen()) {
                imageSize = 100;
            }

            for(int index = 0; index < imageUris.size(); index++) {
                Bitmap orgBitmap = SampleBitmapCrop.decodeSampledBitmap(context,
                        imageUris.get(index), imageSize);

                //处理bitmap
                Bitmap bitmap = BitmapCrop.centerCrop(orgBitmap, imageSize, imageSize);

                // The decoded original is recycled once the crop has been made, since only the
                // crop is used from here on.
                if(null != orgBitmap && !orgBitmap.isRecycled()) {
                    orgBitmap.recycle();
                }

                //模糊
                Bitmap blurBitmap = null;
                try {
                    // A blur that throws leaves blurBitmap null.
                    blurBitmap = FastBlurFilter.blur(bitmap, 11, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    blurBitmap = null;
                }

                if(null != blurBitmap && !blurBitmap.isRecycled()) {
                    Canvas canvas = new Canvas(blurBitmap);
                    // Paints white at alpha 51 of 255, about 20%, over the blurred image, which
                    // lightens it.
                    canvas.drawColor(Color.argb(51, 255, 255, 255));
                }

                //保存文件
                FileOutputStream fOut = null;
                String fileName = cacheNames[index];
                try {
                    // Compresses at JPEG quality 100; the stream is flushed and closed inside this
                    // block, and any error while writing is caught below.
                    synchronized (blurBitmap) {
                        String path = BitmapIoCache.getCacheDirPath();
                        String name = fileName;
                        fOut = new FileOutputStream(path + "/" + name);

                        blurBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After the file is written, the bitmap is no longer needed, because rows decode
                // the image again from the file.
                if(null != blurBitmap && !blurBitmap.isRecycled()) {
                    blurBitmap.recycle();
                }
            }
            // Switches to the handler's thread, marks the data as loaded, reports the end of
            // loading and refreshes the list, so getItemCount goes from 0 to the number of URIs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if(null != loadingListener) {
                        loadingListener.onLoadingFinished();
                    }
                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        BgListHolder myHolder = (BgListHolder) holder;
        BitmapUtil.recycleImageView(myHolder.iconImage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BgListHolder holder = (BgListHolder) viewHolder;
        // Releases the bitmap left by an earlier bind before the file for this position is decoded
        // into the view.
        BitmapUtil.recycleImageView(holder.iconImage);

        //显示图片
        final String fileName = this.cacheNames[position];
        String path = BitmapIoCache.getCacheDirPath() + "/" + fileName;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling, so the view gets the file's pixel size.
        options.inScaled = false;
        holder.iconImage.setImageBitmap(BitmapFactory.decodeFile(path, options));

        // Labels count from one: position 0 shows "B1".
        holder.nameText.setText("B" + (position + 1));

        if(position != selectedPosition) {
            holder.maskView.setVisibility(View.INVISIBLE);
        } else {
            holder.maskView.setVisibility(View.VISIBLE);
        }

        // The click handler keeps the position it was bound with and only acts when both
        // clickListener and imageUris are set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(null == clickListener || null == imageUris) {
                    return;
                }
                Uri uri = imageUris.get(position);
                if(null != uri) {
                    clickListener.onImageSelected(uri);

                    selectItem(position);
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

    /**
     * Updates the shared selection and rebinds both the new and the old row, so only the new row
     * shows the mask; clicking the selected row rebinds that row twice.
     */
    private void selectItem(int position) {
        int oldSelPos = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemRangeChanged(position, 1, null);
        notifyItemChanged(oldSelPos); //更新老的
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder();
    }

    public BgListHolder createHolder() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the item's layout params are set by hand on the next line.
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
        // Every created holder is added to holders; nothing in this class removes one.
        this.holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {

        // Reports an empty list until the background load has finished, so no row is bound before
        // its cache file exists.
        if(!this.loaded) {
            return 0;
        }

        return this.imageUris.size();
    }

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
