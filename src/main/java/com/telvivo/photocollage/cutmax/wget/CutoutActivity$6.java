package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.utls.StringUtil;

import java.io.File;
import java.io.FileOutputStream;

public class CutoutActivity$6 implements View.OnClickListener {

    public final CutoutActivity activity;
    // True while a save runs, so a second tap does not start another one on the same bitmaps.
    public volatile boolean saving;

    public CutoutActivity$6(CutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shape picker is closed before saving, with the same slide-down as in draw mode.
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

        if (isComplete && !saving) {
            saving = true;
            // Rendering and PNG encoding run off the main thread. Message 1 brings control back to
            // the main thread to return the result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CutoutActivity.reloadImage(activity);
                    if (activity.resultBitmap != null && !activity.resultBitmap.isRecycled()) {
                        activity.resultBitmap.recycle();
                        activity.resultBitmap = null;
                    }

                    activity.resultBitmap = activity.cutoutLayout.getResultBitmap();

                    //创建目录
                    String savePath = Environment.getExternalStorageDirectory
                            ().getPath() + "/" + activity.getResources().getString(R.string.app_name);
                    File saveFile = new File(savePath);
                    // mkdir creates only the last directory level, and its result is not checked.
                    if (!saveFile.exists()) {
                        saveFile.mkdir();
                    }

                    //入sticker库
                    String stickerId = StringUtil.start("diy_").append(System
                            .currentTimeMillis()).append(".png").toString();
                    activity.savedPath = StringUtil.join(savePath, "/", stickerId);

                    String path = activity.savedPath;
                    Bitmap bitmap = activity.resultBitmap;
                    try {
                        synchronized (bitmap) {
                            try (FileOutputStream stream = new FileOutputStream(path)) {
                                // PNG is lossless, so the quality value 10 does not change the output.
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
                    activity.stickerIds.add(stickerId);
                    activity.stickerResMap.put(stickerRes.name, stickerRes);
                    activity.handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }
}
