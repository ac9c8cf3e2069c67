/*
 * A plain ImageView that joins the collage layout tree as a LayoutBase leaf. Its only active
 * behaviour is placement: setLocationRect copies the rectangle and turns it into RelativeLayout
 * parameters of the same size, with margins at its rounded top-left. Moves, child and overlay
 * calls do nothing, and the view reports no name.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;


public class StickerImageLayout extends ImageView implements LayoutBase {
    public Bitmap bitmap;
    public String imagePathFile;
    public RectF locationRect;

    public StickerImageLayout(Context context) {
        super(context);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Copies into the caller's rect; a null argument is ignored.
     */
    @Override
    public void getLocationRect(RectF rect) {
        if (rect != null) {
            rect.set(this.locationRect);
        }
    }

    public String getImagePathFile() {
        return this.imagePathFile;
    }

    /**
     * Returns the stored rectangle itself; editing it does not update the layout params.
     */
    public RectF getLocationRect() {
        return this.locationRect;
    }

    @Override // LayoutBase
    public String getName() {
        return null;
    }

    public void setName(String name) {
    }

    public void setImagePathFile(String imagePathFile) {
        this.imagePathFile = imagePathFile;
    }

    @Override // LayoutBase
    public void setLocationRect(RectF rect) {
        // Copies the argument, so later changes by the caller do not move the view.
        this.locationRect = new RectF(rect);
        // Size is truncated, while the margins add 0.5 before truncating, which rounds positive
        // values. For example, a left of 10.6 gives a margin of 11, but a width of 99.9 gives 99.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.locationRect.width(), (int) this.locationRect.height());
        RectF location = this.locationRect;
        layoutParams.leftMargin = (int) (location.left + 0.5f);
        layoutParams.topMargin = (int) (location.top + 0.5f);
        StringBuilder builder = new StringBuilder(" rect ");
        builder.append(this.locationRect.toString());
        Log.i("MyData", builder.toString());
        setLayoutParams(layoutParams);
    }

    @Override // LayoutBase
    public void moveTop(float distance) {
    }

    @Override // LayoutBase
    public void moveLeft(float distance) {
    }

    @Override // LayoutBase
    public void moveBottom(float distance) {
    }

    @Override // LayoutBase
    public void moveRight(float distance) {
    }

    @Override // LayoutBase
    public void addChild(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void removeChild(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void addOverlay(LayoutBase layoutBase) {
    }

    @Override // LayoutBase
    public void removeOverlay(LayoutBase layoutBase) {
    }
}
