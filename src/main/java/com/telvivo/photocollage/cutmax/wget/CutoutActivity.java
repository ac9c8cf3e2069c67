package com.telvivo.photocollage.cutmax.wget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCropExecute;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.sysutillib.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one image in a CutoutLayout, in draw mode or shape mode, then saves the result as a PNG
 * and hands it back to the caller as a sticker.
 */
public class CutoutActivity extends FragmentActivityTemplate {
    public Uri imageUri;

    public CutoutLayout cutoutLayout;
    public FrameLayout drawButton, shapeButton;

    public CutoutShapeLayout shapeLayout;
    public FrameLayout contentLayout;

    public String savedPath;

    //子线程句柄
    public Handler handler;

    public List<String> stickerIds = new ArrayList<>();

    public CutoutActivity() {
        // The Handler is built in the constructor, so it is tied to the main thread's looper.
        // Message 0 only closes the progress dialog. Message 1 publishes the new sticker and
        // finishes the activity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        refreshView(CutoutActivity.this);
                        break;
                    case 1:
                        refreshPreview(CutoutActivity.this);
                        List<String> list = stickerIds;
                        Map<String, StickerRes> map = stickerResMap;
                        Intent data = new Intent();
                        // The sticker lists are passed back through StickerSwap copies, not Intent
                        // extras. A caller must read StickerSwap when it gets result 4097.
                        StickerSwap.selectedKeys = new ArrayList<>(list);
                        StickerSwap.stickerMap = new HashMap<>(map);
                        setResult(4097, data);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static void refreshView(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Images shared from other apps arrive as ACTION_SEND with EXTRA_STREAM. Any other launch
        // reads the "uri" string extra. If neither supplies a uri, imageUri stays null and
        // onResume loads nothing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent
                        .getParcelableExtra(Intent.EXTRA_STREAM);

                // finish() does not return, so the rest of onCreate still runs.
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

        // The "diy"/"first" preference holds "1" once the guide has been shown. It is written
        // before the guide is displayed, so the guide appears only on the first launch.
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
            contentLayout.setBackgroundColor(Color.parseColor("#99000000"));
            contentLayout.setOnClickListener(new CutoutActivity$10(this));
        }

        cutoutLayout = (CutoutLayout) findViewById(R.id.layout_cutout);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_cutoutback);
        FrameLayout cutoutButton = (FrameLayout) findViewById(R.id.btn_cutout);

        drawButton = (FrameLayout) findViewById(R.id.btn_draw);
        shapeButton = (FrameLayout) findViewById(R.id.btn_shape);

        // Ripple backgrounds are used only from Lollipop on. Older devices keep the layout's own
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setBackgroundResource(R.drawable.ripple_bg);

            cutoutButton.setBackgroundResource(R.drawable.ripple_bg);

            drawButton.setBackgroundResource(R.drawable.ripple_bg);
            shapeButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        // Draw is the starting mode, so its button starts highlighted. This color replaces the
        // ripple background set above.
        drawButton.setBackgroundColor(Color.parseColor("#4285f4"));
        drawButton.setOnClickListener(new CutoutActivity$3(this));

        shapeButton.setOnClickListener(new CutoutActivity$4(this));

        backButton.setOnClickListener(new CutoutActivity$5(this));

        cutoutButton.setOnClickListener(new CutoutActivity$6(this));

        // Any pointer move on the canvas slides a visible shape picker out of the way.
        cutoutLayout.setOnPointerMoveListener(new CutoutActivity$7(this));
    }

    public static void refreshPreview(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    public static void reloadImage(CutoutActivity activity){
        activity.showProcessDialog();
    }

    public Map<String, StickerRes> stickerResMap = new HashMap<>();

    public Bitmap resultBitmap;

    public static void refreshAfterCrop(CutoutActivity activity){
        activity.dismissProcessDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers leaving before anything was saved.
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

        // This runs on every resume, so coming back to this screen reloads the image and passes a
        // fresh bitmap to setEditBitmap.
        if (imageUri != null) {
            showProcessDialog();
            AsyncBitmapCropExecute.execute(CutoutActivity.this, imageUri, 800, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    refreshAfterCrop(CutoutActivity.this);
                    if (cutoutLayout != null) {
                        cutoutLayout.setEditBitmap(bitmap);
                    }
                }
            });
        }
    }
}
