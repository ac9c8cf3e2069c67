/*
 * Background resource that tags each entry with a BgResType and an alternate name. It decodes
 * asset-located icons and images at a size reduced by the application's memory flags, and hands
 * other location types to WBImageRes.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

public class BgImageRes extends WBImageRes {
    /**
     * Defaults to IMAGE; BgImageManager overwrites it for every entry it creates.
     */
    public BgResType resType = BgResType.IMAGE;
    public String altName;

    @Override
    public Bitmap getIconBitmap() {
        if (iconType != WBRes.LocationType.ASSERT) {
            return super.getIconBitmap();
        }
        // Low memory is checked first, so when both flags are set the icon gets factor 4.
        if(MyApplication.isLowMemory) {
            return BitmapUtil.decodeAssetSampled(this.getResources(), this.iconFileName, 4);
        }else if(MyApplication.isMidMemory) {
            return BitmapUtil.decodeAssetSampled(this.getResources(), this.iconFileName, 2);
        }else{
            return BitmapUtil.decodeAsset(this.getResources(), this.iconFileName);
        }
    }

    @Override
    public Bitmap getImageBitmap() {
        // A null image type yields no bitmap and never reaches the superclass.
        if (this.imageType == null) {
            return null;
        }
        if (this.imageType != WBRes.LocationType.ASSERT) {
            return super.getImageBitmap();
        }
        // Only the low-memory flag reduces the full image, with factor 2; under mid memory the
        // image is still decoded at full size, unlike the icon.
        if(MyApplication.isLowMemory){
            return BitmapUtil.decodeAssetSampled(this.getResources(), this.imageFileName, 2);
        }
        return BitmapUtil.decodeAsset(this.getResources(), this.imageFileName);
    }
}
