/*
 * Extends the platform Gallery with a selection marker. An item click or setPointTo stores a
 * position in pointTo, and dispatchDraw strokes a rectangle over that child after the children are
 * drawn. A click also shows the marker and passes the position to OnChangedListener. setPointTo
 * only moves the marker and centres the item; it leaves the marker's visibility as it is.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager.TextTextureManager;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * A strip of text textures. Tapping one picks it; a frame (the pointer) marks the picked one.
 */
public class TextureGalleryView extends Gallery {

    public interface OnChangedListener {
        void onChanged(int position);
    }

    /** The adapter of the strip: item views of a set size, from a texture manager. */
    public abstract static class TextureAdapter extends BaseAdapter {
        public Context context;
        public TextTextureManager manager;
        public int itemWidth;
        public int itemHeight;

        public TextureAdapter(Context context) {
            this.context = context;
        }

        public abstract void setItemSize(int width, int height);
    }

    private OnChangedListener onChangedListener;
    /**
     * -1 means no item; when no on-screen child matches the position, no marker is drawn.
     */
    private int pointTo = -1;
    private boolean pointerVisible;
    private final Paint pointerPaint = new Paint();

    public TextureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke; dispatchDraw insets the rectangle by half of it.
        pointerPaint.setStrokeWidth(ScreenInfoUtil.dip2px(context, 3));
        pointerPaint.setColor(context.getResources().getColor(R.color.text_tab_selected));
        setSpacing(ScreenInfoUtil.dip2px(context, 4));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the listener runs, so a redraw from the listener
                // already shows the new item marked.
                pointTo = position;
                setPointerVisibility(VISIBLE);
                if (onChangedListener != null) {
                    onChangedListener.onChanged(position);
                }
            }
        });
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    /** Marks the texture at the position and brings it to the middle of the strip. */
    public void setPointTo(int position) {
        pointTo = position;
        // An out-of-range position is still stored but does not scroll; dispatchDraw then finds no
        // child for it and draws nothing.
        if (getAdapter() != null && position >= 0 && position < getAdapter().getCount()) {
            setSelection(position);
        }
    }

    public void setPointerVisibility(int visibility) {
        // Any value other than VISIBLE hides the marker; INVISIBLE and GONE act the same.
        pointerVisible = visibility == VISIBLE;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the rectangle lands on top of them.
        super.dispatchDraw(canvas);
        // Only on-screen items have child views, so the adapter position is turned into a child
        // index. For example, pointTo 7 with first visible position 5 gives child 2; off-screen
        // items give null.
        View item = getChildAt(pointTo - getFirstVisiblePosition());
        if (pointerVisible && item != null) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole line
            // inside the item's bounds.
            float half = pointerPaint.getStrokeWidth() / 2;
            canvas.drawRect(item.getLeft() + half, item.getTop() + half, item.getRight() - half, item.getBottom() - half, pointerPaint);
        }
    }
}
