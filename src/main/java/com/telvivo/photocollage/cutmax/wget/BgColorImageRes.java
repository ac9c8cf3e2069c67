/*
 * Background resource that paints a solid color instead of loading an image, producing a 10 by 10
 * image bitmap and a 20 by 20 icon filled with the color field.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BgColorImageRes extends BgImageRes {

    public int color;

    public BgColorImageRes() {
        super();
    }

    @Override public Bitmap getImageBitmap() {
        Bitmap b =Bitmap.createBitmap(10,10, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        return b;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap b =Bitmap.createBitmap(20,20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        return b;
    }
}
