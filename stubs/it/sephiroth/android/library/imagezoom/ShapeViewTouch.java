/* Stand-in for imagezoom's ShapeViewTouch, which imagezoom 2.3.0 lacks: the ImageViewTouch that the collage cells extend
   (the cells draw their own shapes). Only what the callers use. */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ShapeViewTouch extends ImageViewTouch {

    public ShapeViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the viewport in the view's own coordinates. The cells sit at margins inside the
     * collage, and 2.3.0 takes the view's position in its parent as the viewport, which would
     * draw each photo that far off inside its cell.
     */
    @Override
    protected void onViewPortChanged(float left, float top, float right, float bottom) {
        super.onViewPortChanged(0, 0, right - left, bottom - top);
    }

    /**
     * The base matrix fills the cell with the photo, centred and cropped (2.3.0 fits it inside):
     * the cells' shadows, rounded corners, circles and the saved collage all take the photo to
     * cover the whole cell, and the cells allow no zoom below this base.
     */
    @Override
    protected void getProperBaseMatrix(Drawable drawable, Matrix matrix, RectF rect) {
        // For a 200x100 photo in a 100x100 cell, scale = max(0.5, 1) = 1; the photo stays 200 wide
        // and is shifted left by 50 to centre it.
        float scale = Math.max(rect.width() / mBitmapRect.width(), rect.height() / mBitmapRect.height());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - mBitmapRect.width() * scale) / 2,
                rect.top + (rect.height() - mBitmapRect.height() * scale) / 2);
    }

    /** The fill matrix under the user's pan and zoom; the single-photo flip and mirror turn the photo with it. */
    public Matrix getBaseMatrix() {
        return mBaseMatrix;
    }

    /** Zooms about the centre and centres the photo again; public for the single-photo bar. */
    @Override
    public void zoomTo(float scale) {
        super.zoomTo(scale);
    }
}
