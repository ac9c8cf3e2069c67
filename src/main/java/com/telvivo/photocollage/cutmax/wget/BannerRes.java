/*
 * Supplies bitmaps for a banner resource and chooses how to decode them by where the image lives.
 * Online images go to the parent class, cached files are decoded from disk with a fixed sample
 * size, and asset images use a sample size picked from the device's memory class. Icons from
 * assets are decoded directly; other icons use the parent.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

public class BannerRes extends WBImageRes {

    public StickerTypeEnum stickerType;

    @Override
    public Bitmap getImageBitmap() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory class is the app's heap limit in megabytes; for example, 64 gives an asset sample
        // factor of 2 below, and 128 gives 1.
        int memoryClass = activityManager.getMemoryClass();
        // Devices with a small memory class decode assets at a coarser sample size
        boolean isLowMemory = false;
        if (memoryClass <= 64) {
            isLowMemory = true;
        }

        if (imageType == WBRes.LocationType.ONLINE) {
            return super.getImageBitmap();
        } else if (imageType == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Cached files always use a sample size of 3, whatever the memory check found.
            options.inSampleSize = 3;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imageFileName, options);
        } else {
            return BitmapUtil.decodeAssetSampled(getResources(), imageFileName, isLowMemory ? 2 : 1);
        }
    }

    @Override
    public Bitmap getIconBitmap() {
        if (imageType == WBRes.LocationType.ASSERT) {
            Bitmap bitmap = BitmapUtil.decodeAsset(getResources(), iconFileName);
            return bitmap;
        } else {
            return super.getIconBitmap();
        }
    }
}
