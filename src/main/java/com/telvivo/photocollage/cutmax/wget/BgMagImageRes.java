/*
 * Produces the image for MAGBG backgrounds as a fixed-size square filled by tiling the asset
 * image, and leaves icon decoding to BgImageRes.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

public class BgMagImageRes extends BgImageRes {
    // Repeats the asset image over a square bitmap
    @Override
    public Bitmap getImageBitmap() {
        // Output side in pixels. ARGB_8888 uses 4 bytes per pixel, so 800 gives 2,560,000 bytes
        // and 600 gives 1,440,000, whatever the size of the source image.
        int size;
        if (MyApplication.isLowMemory) {
            size = 600;
        } else {
            size = 800;
        }
        // Decoded at full size whatever the memory flags are, and read from assets without
        // checking imageType.
        Bitmap bm = BitmapUtil.decodeAsset(this.getResources(), this.imageFileName);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint mMagPaint = new Paint();
        // If decoding fails, the paint gets no shader, so drawPaint fills the square with the
        // Paint's default colour instead of the pattern.
        if (!(bm == null || bm.isRecycled())) {
            mMagPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        mMagPaint.setAntiAlias(true);
        // drawPaint covers the whole canvas, tiling from the top-left corner; a 300×200 source
        // gives about 2.7 copies across and 4 down on an 800 square.
        new Canvas(out).drawPaint(mMagPaint);
        mMagPaint.setShader(null);
        // The source can be recycled here because its pixels are already drawn into out, which is
        // the bitmap returned to the caller.
        if (!(bm == null || bm.isRecycled())) {
            bm.recycle();
        }
        return out;
    }
}
