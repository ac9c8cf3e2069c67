/*
 * Builds a portrait background bitmap by repeating a small asset image across it. getImageBitmap
 * decodes the asset named by imageFileName, installs it as a repeating shader on a paint, and
 * fills a new bitmap with that paint.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

public class BgTileImageRes extends BgImageRes {
    @Override
    public Bitmap getImageBitmap() {
        // The output is 600x750 on low-memory devices, or 800x1000 otherwise, because the height
        // is always width * 5 / 4.
        int itemWidth = MyApplication.isLowMemory ? 600 : 800;
        Bitmap src = BitmapUtil.decodeAsset(getResources(), imageFileName);

        Bitmap bitmap = Bitmap.createBitmap(itemWidth, itemWidth * 5 / 4, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (src != null && !src.isRecycled()) {

            BitmapShader shader = new BitmapShader(src, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            paint.setShader(shader);
        }
        paint.setAntiAlias(true);
        Canvas c = new Canvas(bitmap);
        c.drawPaint(paint);
        paint.setShader(null);

        // The drawn pixels live in the new bitmap, so the decoded tile is no longer needed and is
        // freed at once.
        if (src != null && !src.isRecycled()) {
            src.recycle();
        }
        return bitmap;
    }

}
