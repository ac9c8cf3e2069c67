/*
 * An ImageView that swaps between a normal and a pressed bitmap decoded from assets. Both paths
 * are set before loadImage. After that, setSelected and touches choose the bitmap through show,
 * and releaseImage recycles both.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;

/**
 * An image button from two asset images: the pressed one shows while it is selected, and while
 * it is touched unless the touch flag is off.
 */
public class SelectorImageView extends ImageView {
    private String imgPath;
    private String imgPressedPath;
    private Bitmap img;
    private Bitmap imgPressed;
    /**
     * Defaults to true, so touches switch the image unless this is turned off.
     */
    private boolean touchFlag = true;

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String assetPath) {
        this.imgPath = assetPath;
    }

    public void setImgPressedPath(String assetPath) {
        this.imgPressedPath = assetPath;
    }

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    /** Decodes both images and shows the one for the current state. */
    public void loadImage() {
        // Recycles any earlier pair first, so reloading does not leave the old bitmaps alive.
        releaseImage();
        img = BitmapUtil.decodeAsset(getResources(), imgPath);
        imgPressed = BitmapUtil.decodeAsset(getResources(), imgPressedPath);
        show(isSelected());
    }

    public void releaseImage() {
        // The view drops its bitmap before the bitmap is recycled, so it never draws a recycled
        // one.
        setImageBitmap(null);
        if (img != null && !img.isRecycled()) {
            img.recycle();
        }
        // Skips the pressed bitmap when it is the same object as img, which was just recycled.
        if (imgPressed != null && imgPressed != img && !imgPressed.isRecycled()) {
            imgPressed.recycle();
        }
        img = null;
        imgPressed = null;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected view keeps the pressed image, because the touch handler goes back to
        // show(isSelected()) when the touch ends.
        show(selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchFlag) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                show(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                show(isSelected());
            }
        }
        // The event is always passed on, so click handling still works; the image swap happens
        // alongside it.
        return super.onTouchEvent(event);
    }

    private void show(boolean pressed) {
        // Falls back to img when there is no pressed image; if both are null, the current image is
        // left in place.
        Bitmap bitmap = pressed && imgPressed != null ? imgPressed : img;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
