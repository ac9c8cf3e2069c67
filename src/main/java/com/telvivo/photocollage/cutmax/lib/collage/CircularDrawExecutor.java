/*
 * Draws an ImageLayout's bitmap clipped to a circle. drawScaled places it on an output canvas
 * scaled from base size; drawMask draws it in the layout's own coordinates. Each method fills the
 * largest centered circle in an offscreen layer and then draws the bitmap with SRC_IN, so only
 * pixels over the circle survive when the layer is restored. drawMask can then dim or tint the
 * whole canvas.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class CircularDrawExecutor implements LayoutDrawInterface {

    public ImageLayout layout;

    public CircularDrawExecutor(ImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void drawScaled(Canvas canvas, int layoutWidth, int layoutHeight, int baseWidth, int baseHeight) {
        RectF srcRect = new RectF();
        layout.getPaddingRect(srcRect);
        // fails early when the config singleton has not been created
        CollageConfig.getInstance();

        // Maps base coordinates to output size: with layoutWidth 2000 and baseWidth 1000, scaleX
        // is 2, so a padding left edge of 100 becomes 200.
        float scaleX = (float) layoutWidth / baseWidth;
        float scaleY = (float) layoutHeight / baseHeight;
        RectF rectF = new RectF(scaleX * srcRect.left,
                scaleY * srcRect.top,
                scaleX * srcRect.right,
                scaleY * srcRect.bottom);

        // The cast throws ClassCastException if the drawable is not a FastBitmapDrawable.
        FastBitmapDrawable img = (FastBitmapDrawable) layout.getDrawable();
        if (img != null) {
            Bitmap bitmap = img.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                Matrix inverseMatrix = new Matrix();
                Matrix currentMatrix = layout.getImageViewMatrix();
                inverseMatrix.set(currentMatrix);


                Paint p = new Paint();
                p.setColor(Color.BLUE);
                p.setStyle(Paint.Style.FILL);


                // The offscreen layer makes SRC_IN composite against the circle alone, not against
                // what the canvas already holds.
                int saveCnt = canvas.saveLayer(0, 0, canvas.getWidth(),
                        canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                // The radius is half the shorter side: a 300 by 200 rect gives a circle of radius
                // 100 at its center.
                canvas.drawCircle(
                        rectF.left + rectF.width()/2,
                        rectF.top + rectF.height()/2,
                        (rectF.width() > rectF.height() ? rectF.height() :rectF.width())/2,
                        p);
                p.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_IN));

                // Translation comes before scaling, so the padding offset is scaled too: an offset
                // of 100 with scaleX 2 lands at 200, matching rectF.left. Both axes use scaleX.
                inverseMatrix.postTranslate(
                        srcRect.left,
                        srcRect.top);

                inverseMatrix.postScale(
                        scaleX,
                        scaleX
                );
                canvas.drawBitmap(bitmap, inverseMatrix, p);
                // Restoring composites the clipped layer back onto the canvas.
                canvas.restoreToCount(saveCnt);
            }
        }

    }

    @Override
    public void drawMask(Canvas canvas) {
        // The layer spans only the layout's size, so the circle and bitmap are composited in
        // layout coordinates.
        int saveCnt = canvas.saveLayer(0, 0, layout.getWidth(),
                layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // getWidth and getHeight are ints, so center and radius use integer division: a width of
        // 301 gives a center of 150.
        canvas.drawCircle(
                layout.getWidth() / 2,
                layout.getHeight() / 2,
                (layout.getWidth() > layout.getHeight() ?
                        layout.getHeight() :layout.getWidth())/2,
                paint);

        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        Bitmap mBitmap = layout.getmBitmap();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, layout.getImageMatrix(), paint);
        }
        // The xfermode is cleared so the paint carries no SRC_IN mode afterward.
        paint.setXfermode(null);

        canvas.restoreToCount(saveCnt);
        // These fills come after restore, so they cover the whole canvas rather than just the
        // circle; when both flags are set the mask color is drawn over the translucent black.
        if (layout.isAvoid) {
            canvas.drawColor(Color.parseColor("#99000000"));
        }

        if (layout.isMaskColor) {
            canvas.drawColor(layout.getMaskColor());
        }
    }
}
