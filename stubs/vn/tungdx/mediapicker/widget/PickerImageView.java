/* Stand-in for the media picker library vn.tungdx.mediapicker (not served here): a grid thumbnail. */
package vn.tungdx.mediapicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that lets subclasses draw an overlay over the picture in drawOverlay(Canvas). */
public class PickerImageView extends ImageView {

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas);
    }

    /** The overlay hook: nothing by default. */
    public void drawOverlay(Canvas canvas) {
    }
}
