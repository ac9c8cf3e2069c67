/*
 * Lets the user cut a region out of a photo and save it as a PNG sticker. onCreate takes the image
 * Uri from an image ACTION_SEND share or a "uri" string extra, shows a guide overlay on the first
 * run, and wires static listener classes that each hold the activity and work through its public
 * fields. onResume decodes the image into the cutout layout. The save listener renders the cutout
 * on a new thread, writes it to external storage, records it as a StickerRes and messages the
 * handler, which on success copies the stickers into StickerSwap, sets result 4097 and finishes.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCropExecute;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.sysutillib.PreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CutoutActivity extends FragmentActivityTemplate {
    /**
     * Stays null when nothing usable was passed in, and onResume then loads no image.
     */
    public Uri imageUri;

    public CutoutLayout cutoutLayout;
    public FrameLayout drawButton, shapeButton;

    public CutoutShapeLayout shapeLayout;
    public FrameLayout contentLayout;

    /**
     * Full path of the last written PNG, set anew on each save and reused as both file names of
     * its StickerRes.
     */
    public String savedPath;

    //子线程句柄
    public Handler handler;

    /**
     * One id is appended per successful save, and the handler copies the list into
     * StickerSwap.selectedKeys.
     */
    public List<String> stickerIds = new ArrayList<>();

    public CutoutActivity() {
        // Built in the constructor, so it posts to the thread that creates the activity, the main
        // thread. The save thread sends what 0 on failure, which only closes the dialog, and what
        // 1 on success.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        dismissDialogAfterFailedSave(CutoutActivity.this);
                        break;
                    case 1:
                        dismissDialogAfterSave(CutoutActivity.this);
                        Intent data = new Intent();
                        // Fresh copies are handed to StickerSwap, so later changes to this
                        // activity's list and map don't reach them.
                        StickerSwap.selectedKeys = new ArrayList<>(stickerIds);
                        StickerSwap.stickerMap = new HashMap<>(stickerResMap);
                        // The Intent carries no extras; the new stickers travel only through the
                        // StickerSwap statics set just above.
                        setResult(4097, data);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * This and the other static dialog helpers each just forward to showProcessDialog or
     * dismissProcessDialog of the given activity.
     */
    public static void dismissDialogAfterFailedSave(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A share with a null type skips to the else branch and reads the "uri" extra. A share
        // whose type doesn't start with "image/" leaves imageUri null, so the screen opens with
        // nothing loaded.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent
                        .getParcelableExtra(Intent.EXTRA_STREAM);

                // Only a share with no EXTRA_STREAM shows the warning and closes the screen.
                if (imageUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast
                            .LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            String uriString = intent.getStringExtra("uri");
            if (uriString != null) {
                imageUri = Uri.parse(uriString);
            }
        }

        contentLayout = (FrameLayout) findViewById(R.id.cutout_content);

        // The flag is stored as "1" in the "diy" preferences right away, so the guide appears only
        // while that value isn't yet "1".
        boolean isFirst = !"1".equals(PreferencesUtil.getValue(getApplicationContext(), "diy", "first"));
        if (isFirst) {
            PreferencesUtil.putValue(getApplicationContext(), "diy", "first", "1");
        }

        if (isFirst) {
            contentLayout.setVisibility(View.VISIBLE);

            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.guide);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            contentLayout.addView(view, layoutParams);
            // A translucent black backdrop behind the centred guide image. Tapping anywhere on it
            // hides the whole overlay through GuideClickListener.
            contentLayout.setBackgroundColor(Color.parseColor("#99000000"));
            contentLayout.setOnClickListener(new GuideClickListener(this));
        }

        cutoutLayout = (CutoutLayout) findViewById(R.id.layout_cutout);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_cutoutback);
        FrameLayout cutoutButton = (FrameLayout) findViewById(R.id.btn_cutout);

        drawButton = (FrameLayout) findViewById(R.id.btn_draw);
        shapeButton = (FrameLayout) findViewById(R.id.btn_shape);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setBackgroundResource(R.drawable.ripple_bg);

            cutoutButton.setBackgroundResource(R.drawable.ripple_bg);

            drawButton.setBackgroundResource(R.drawable.ripple_bg);
            shapeButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        // Draw is the starting mode, so its button starts with the blue highlight that the mode
        // listeners move between the two buttons.
        drawButton.setBackgroundColor(Color.parseColor("#4285f4"));
        drawButton.setOnClickListener(new DrawModeClickListener(this));

        shapeButton.setOnClickListener(new ShapeModeClickListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        cutoutButton.setOnClickListener(new SaveClickListener(this));

        // Any pointer movement on the cutout slides the shape picker out of sight, if it is
        // visible.
        cutoutLayout.setOnPointerMoveListener(new HidePickerOnMoveListener(this));
    }

    public static void dismissDialogAfterSave(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    public static void showSavingDialog(CutoutActivity activity){
        activity.showProcessDialog();
    }

    /**
     * Keyed by the sticker file name, the same string each save appends to stickerIds.
     */
    public Map<String, StickerRes> stickerResMap = new HashMap<>();

    /**
     * Owned by the activity: recycled before each new save replaces it and again in onDestroy.
     */
    public Bitmap resultBitmap;

    public static void dismissDialogAfterLoad(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        // The photo being cut stays shown until the screen goes, and is released here.
        cutoutLayout.setEditBitmap(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, not just the first, so each return to the screen decodes the
        // Uri again and passes the new bitmap to setEditBitmap.
        if (imageUri != null) {
            showProcessDialog();
            AsyncBitmapCropExecute.execute(CutoutActivity.this, imageUri, 800, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    dismissDialogAfterLoad(CutoutActivity.this);
                    // If the layout reference is gone, the decoded bitmap is simply not used.
                    if (cutoutLayout != null) {
                        cutoutLayout.setEditBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Switches to freehand drawing and removes the shape picker, if there is one.
     */
    public static class DrawModeClickListener implements View.OnClickListener {

        public final CutoutActivity activity;

        public DrawModeClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.drawButton.setBackgroundColor(Color.parseColor("#4285f4"));
            activity.shapeButton.setBackgroundColor(Color.parseColor("#00000000"));

            activity.cutoutLayout.setDraw(true);

            // The picker slides down by its own height over 200 ms and is removed. Clearing the
            // field makes the next shape tap build a fresh picker and reset the shape.
            if (activity.shapeLayout != null) {
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                        activity.shapeLayout.getHeight());
                animation.setDuration(200);
                activity.shapeLayout.startAnimation(animation);
                activity.cutoutLayout.removeView(activity.shapeLayout);
                activity.shapeLayout = null;
            }
        }
    }

    /**
     * Switches to shape cutting, building the picker at the bottom of the cutout layout when none
     * exists.
     */
    public static class ShapeModeClickListener implements View.OnClickListener {

        public final CutoutActivity activity;

        public ShapeModeClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.drawButton.setBackgroundColor(Color.parseColor("#00000000"));
            activity.shapeButton.setBackgroundColor(Color.parseColor("#4285f4"));

            if (activity.shapeLayout == null) {
                activity.shapeLayout = new CutoutShapeLayout(activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                activity.cutoutLayout.addView(activity.shapeLayout, layoutParams);

                // The default shape is given index 1, the same index ShapeItemClickListener sends
                // for the first item (position 0 + 1).
                activity.cutoutLayout.setShapeBitmap(BitmapUtil.decodeAssetSampled(activity.getResources(),
                        "shape/res/01.png", 1), 1);
                activity.cutoutLayout.setDraw(false);
            }
            // The picker is hidden now and revealed by ShowPickerTask after 100 ms. That runnable
            // animates from getHeight(), so the delay gives the new view time to be laid out.
            activity.shapeLayout.setVisibility(View.INVISIBLE);

            activity.handler.postDelayed(new ShowPickerTask(activity), 100L);

            // The item listener is set again on every tap. If the picker has no adapter, item taps
            // stay unhandled.
            CutoutShapeLayout layout = activity.shapeLayout;
            ShapeItemClickListener listener = new ShapeItemClickListener(activity);
            CutoutShapeAdapter adapter = layout.adapter;
            if (adapter != null) {
                adapter.onItemClickListener = listener;
            }
        }
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default RESULT_CANCELED and
     * no stickers.
     */
    public static class BackClickListener implements View.OnClickListener {

        public final CutoutActivity activity;

        public BackClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Closes the picker, then writes the current cutout as a sticker PNG on a background thread.
     */
    public static class SaveClickListener implements View.OnClickListener {

        public final CutoutActivity activity;
        // True while a save runs, so a second tap does not start another one on the same bitmaps.
        public volatile boolean saving;

        public SaveClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The same slide-out and removal as in draw mode, so the picker is gone before the
            // result is rendered.
            if (activity.shapeLayout != null) {
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                        activity.shapeLayout.getHeight());
                animation.setDuration(200);
                activity.shapeLayout.startAnimation(animation);
                activity.cutoutLayout.removeView(activity.shapeLayout);
                activity.shapeLayout = null;
            }

            // Without a cutout view the save goes ahead. Otherwise it needs either a mask bitmap or a
            // closed drawn path, and the click does nothing if it has neither or a save is running.
            boolean isComplete = true;
            CutoutView view = activity.cutoutLayout.cutoutView;
            if (view != null) {
                isComplete = view.maskBitmap != null || view.isPathClosed;
            }

            // On success, saving is never reset because the handler finishes the activity. It is
            // reset only on the failure path.
            if (isComplete && !saving) {
                saving = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CutoutActivity.showSavingDialog(activity);
                        // The earlier result is recycled first, so only one rendered bitmap is
                        // held at a time.
                        if (activity.resultBitmap != null && !activity.resultBitmap.isRecycled()) {
                            activity.resultBitmap.recycle();
                            activity.resultBitmap = null;
                        }

                        activity.resultBitmap = activity.cutoutLayout.getResultBitmap();

                        //创建目录
                        String savePath = Environment.getExternalStorageDirectory
                                ().getPath() + "/" + activity.getResources().getString(R.string.app_name);
                        // mkdir creates only the last folder. If it fails, opening the stream
                        // below throws and the failure path runs.
                        File saveFile = new File(savePath);
                        if (!saveFile.exists()) {
                            saveFile.mkdir();
                        }

                        //入sticker库
                        String stickerId = new StringBuilder("diy_").append(System
                                .currentTimeMillis()).append(".png").toString();
                        // Each name is "diy_" plus the current milliseconds plus ".png", so it
                        // also serves as the sticker id and map key.
                        activity.savedPath = savePath + "/" + stickerId;

                        String path = activity.savedPath;
                        Bitmap bitmap = activity.resultBitmap;
                        try {
                            // If getResultBitmap returned null, synchronizing on it throws a
                            // NullPointerException. The catch below handles that like a write
                            // error.
                            synchronized (bitmap) {
                                try (FileOutputStream stream = new FileOutputStream(path)) {
                                    // PNG is lossless, and Android ignores the quality argument
                                    // for it, so the 10 doesn't reduce image quality.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
                                    stream.flush();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Nothing was saved: no sticker is added, and the screen stays open for
                            // another try.
                            saving = false;
                            activity.handler.sendEmptyMessage(0);
                            return;
                        }

                        StickerRes stickerRes = new StickerRes();
                        stickerRes.name = stickerId;
                        // Both types are CACHE, so the sticker is read from the saved file.
                        stickerRes.iconType = WBRes.LocationType.CACHE;
                        stickerRes.imageType = WBRes.LocationType.CACHE;
                        stickerRes.iconFileName = activity.savedPath;
                        stickerRes.imageFileName = activity.savedPath;
                        // The id and resource are recorded only after the file is written, right
                        // before the success message.
                        activity.stickerIds.add(stickerId);
                        activity.stickerResMap.put(stickerRes.name, stickerRes);
                        activity.handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        }
    }

    /**
     * Hides the picker without removing it, so a later shape tap shows the same picker again.
     */
    public static class HidePickerOnMoveListener implements CutoutView.OnPointerMoveListener {

        public final CutoutActivity activity;

        public HidePickerOnMoveListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPointerMove() {
            if (activity.shapeLayout != null && activity.shapeLayout.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                        activity.shapeLayout.getHeight());
                animation.setDuration(200);
                activity.shapeLayout.startAnimation(animation);
                // INVISIBLE keeps the picker attached and sized, which lets ShowPickerTask animate
                // it back from its height.
                activity.shapeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slides the picker up from one full height below its place to its laid-out position over 200
     * ms, then makes it visible. It expects shapeLayout to be set when it runs.
     */
    public static class ShowPickerTask implements Runnable {

        public final CutoutActivity activity;

        public ShowPickerTask(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
                    activity.shapeLayout.getHeight(), 0.0F);
            animation.setDuration(200);
            activity.shapeLayout.startAnimation(animation);
            activity.shapeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a tapped shape to the cutout.
     */
    public static class ShapeItemClickListener implements CutoutShapeAdapter.OnItemClickListener {

        public final CutoutActivity activity;

        public ShapeItemClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Each item view's tag must be a WBImageRes. Adapter positions start at 0, so the
            // layout gets 1 for the first item and 2 for the second.
            Bitmap bitmap = ((WBImageRes) view.getTag()).getImageBitmap();
            activity.cutoutLayout.setShapeBitmap(bitmap, position + 1);
        }
    }

    /**
     * Dismisses the first-run guide.
     */
    public static class GuideClickListener implements View.OnClickListener {

        public final CutoutActivity activity;

        public GuideClickListener(CutoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // GONE hides the overlay and its guide image without detaching them, and the overlay
            // no longer takes up layout space.
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
