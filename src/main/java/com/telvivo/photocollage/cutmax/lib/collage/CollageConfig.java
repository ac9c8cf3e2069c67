/*
 * Derives collage and layout sizes from the static display bounds and a collage-to-layout ratio,
 * and sets scale as layoutSize per 1000 design units. maxShowWidth and maxShowHeight must be set
 * away from -1 before construction. getInstance returns the static instance and throws
 * NullPointerException while it is null.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

public class CollageConfig {

    public float scale = 1;

    public float collageSize;
    public float layoutSize;


    public static float maxShowWidth = -1;
    public static float maxShowHeight = -1;
    public Context context;

    public static CollageConfig instance;

    public float baseSize = 50;
    public float baseDpi = 72;

    public static CollageConfig getInstance() {
        if (instance != null)
            return instance;
        throw new NullPointerException("没有调用 CreateSingleton()");
    }


    //根据图片大小，得到画布大小以及xml设计时候的缩放基准
    public CollageConfig(Context context, float collageWrapImageRate) {

        this.context = context;
        if (maxShowWidth == -1 || maxShowHeight == -1) {
            throw new IllegalStateException("没有初始化显示的范围。在onCreate() 里面调用 InitMaxShowSize()");
        }


        int softSize = 0;
        baseSize = 1.0F * 50;
        baseDpi = 1.0F * 72;
        // With a navigation bar, 50dp is taken off the usable width.
        if (ScreenInfoUtil.hasNavigationBar(context))
            softSize = ScreenInfoUtil.dip2px(this.context, 50.0F);
        Log.i("MyData", "soft " + softSize);
        float realShowWidth = maxShowWidth - softSize;
        float realShowHeight = maxShowHeight;
        // Example with width 1080 and height 1500: a rate of 0.5 is below 1500/1080, giving
        // collageSize 540 and layoutSize 1080; a rate of 2 gives 1500 and 750.
        if (collageWrapImageRate == 1) {
            collageSize = layoutSize = realShowWidth > realShowHeight ? realShowHeight : realShowWidth;
        } else {
            if (collageWrapImageRate < realShowHeight / realShowWidth) {
                collageSize = realShowWidth * collageWrapImageRate;
                layoutSize = realShowWidth;
            } else {
                collageSize = realShowHeight;
                layoutSize = realShowHeight / collageWrapImageRate;
            }
        }
        // A layoutSize of 1080 gives a scale of 1.08.
        scale = layoutSize / 1000;
    }


    /**
     * Converts per-mille design units: data 500 on base 1080 gives 540.
     */
    public float toPixels(float data, float base) {
        return base / 1000 * data;
    }

    /**
     * Scales the rect's edges in place, horizontal edges by scaleX and vertical edges by scaleY.
     */
    public void scaleRect(RectF rectF, float scaleX, float scaleY) {
        rectF.left *= scaleX;
        rectF.right *= scaleX;
        rectF.top *= scaleY;
        rectF.bottom *= scaleY;

    }
}
