/*
 * Sends each touch first to the transform panel's icons, then to sticker hit-testing, and keeps
 * the selected renderable in step with the renderer and its panel. setRenderer must be called
 * before any drawing, adding or touch: it builds the renderer's gesture detector and panel and
 * makes this view the renderer's callback. ACTION_DOWN picks one action for the touch: delete,
 * edit, scale-and-rotate, drag or pass-through. Later moves apply only the chosen mode to the
 * transform matrix. clearSelection is the one place that resets the view, the renderer and the
 * panel together.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.photocollage.cutmax.lib.instatextview.labelview.LabelSticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ImageTransformPanel;
import com.telvivo.photocollage.cutmax.lib.sticker.util.MoveStickerStateCallback;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ScrapStickerCallBack;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.List;

/**
 * The view that holds the stickers over the collage. A drag moves the touched sticker; the
 * transform panel's icons scale and turn, delete or edit the selected one. Taps and double taps
 * go through the renderer's gesture detector, which reports back here.
 */
public class StickerCanvasView extends View implements ScrapStickerCallBack {
    /**
     * The touch modes chosen on ACTION_DOWN; TOUCH_NONE makes later moves do nothing.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_SCALE_ROTATE = 2;

    public StickersRenderer renderer;
    public MoveStickerStateCallback stickerCallBack;
    /** What a touch that hits no sticker answers, so the collage underneath can take it. */
    public boolean touchResult;
    /** The selected sticker: the one the panel acts on and the one a delete removes. */
    public StickerRenderable currentRenderable;
    private int touchMode = TOUCH_NONE;
    /**
     * True only when the down went to the gesture detector, so the detector sees only gestures
     * whose start it saw.
     */
    private boolean gestureTouch;
    /**
     * The finger's last position; each move applies only the change since then.
     */
    private float lastX;
    private float lastY;

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTransformPanel createImageTransformPanel() {
        ImageTransformPanel panel = new ImageTransformPanel(getContext());
        panel.init(getContext());
        return panel;
    }

    public void setRenderer(StickersRenderer renderer) {
        this.renderer = renderer;
        renderer.visible = true;
        // A new gesture listener is built on this renderer; renderer.callback is then set to this
        // view.
        renderer.gestureDetector = new GestureDetector(getContext(), new StickerGestureListener(renderer));
        renderer.callback = this;
        renderer.transformPanel = createImageTransformPanel();
    }

    public void setStickerCallBack(MoveStickerStateCallback callBack) {
        this.stickerCallBack = callBack;
    }

    public void addSticker(Sticker sticker, Matrix baseMatrix, Matrix transformMatrix, Matrix extraMatrix) {
        StickerRenderable renderable = new StickerRenderable(sticker, baseMatrix, transformMatrix, extraMatrix);
        renderer.stickers.add(renderable);
        // A newly added sticker becomes the selected one and shows the panel.
        selectRenderable(renderable);
        invalidate();
    }

    /** Sets the own size of the selected sticker (before its matrices). */
    public void setStickerSize(int width, int height) {
        // With nothing selected, the size is dropped.
        if (currentRenderable != null) {
            currentRenderable.width = width;
            currentRenderable.height = height;
        }
    }

    /** Takes each sticker's size anew (a text sticker changes size when its text is edited). */
    public void updateStickers() {
        for (StickerRenderable renderable : renderer.stickers) {
            renderable.width = renderable.sticker.getWidth();
            renderable.height = renderable.sticker.getHeight();
        }
        invalidate();
    }

    public void setTouchResult(boolean touchResult) {
        this.touchResult = touchResult;
    }

    /** The stickers alone (no panel) on a new canvas-sized bitmap; the caller recycles it. */
    public Bitmap getResultBitmap() {
        // Sized to the view; a view that has not been laid out has width or height 0, and
        // createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The panel's visibility is saved, turned off for this one draw, then restored, so the
        // frame and icons never appear in the result and the screen is unchanged.
        boolean panelVisible = renderer.transformPanel.visible;
        renderer.transformPanel.visible = false;
        renderer.draw(new Canvas(bitmap));
        renderer.transformPanel.visible = panelVisible;
        return bitmap;
    }

    public List<StickerRenderable> getStickers() {
        // The renderer's own list, so changes to it show at the next draw.
        return renderer.stickers;
    }

    public int getStickersCount() {
        return renderer.getStickerCount();
    }

    public Sticker getCurRemoveSticker() {
        // The selected renderable's sticker, or null when nothing is selected; ShowTextStickerView
        // falls back to it.
        return currentRenderable != null ? currentRenderable.sticker : null;
    }

    public void clearSelection() {
        // All four links are reset together, so the renderer and panel never point to a sticker
        // this view no longer has selected.
        currentRenderable = null;
        renderer.selectedSticker = null;
        renderer.transformPanel.sticker = null;
        renderer.transformPanel.visible = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new touch starts with no mode and without the gesture detector; the checks
            // below pick one.
            touchMode = TOUCH_NONE;
            gestureTouch = false;
            // Icons are tested before stickers, so an icon that overlaps another sticker still
            // takes the touch.
            int icon = panelIconAt(x, y);
            if (icon == 1) {
                // Delete and edit act at once on the down and take the rest of the touch with no
                // mode set, so later moves change nothing.
                deleteCurrentSticker();
                return true;
            }
            if (icon == 2) {
                if (stickerCallBack != null) {
                    stickerCallBack.onStickerEdit();
                }
                return true;
            }
            // Saved before the scale-and-rotate return, because scaleAndRotate measures from this
            // point.
            lastX = x;
            lastY = y;
            if (icon == 0) {
                touchMode = TOUCH_SCALE_ROTATE;
                return true;
            }
            // Only plain touches reach the gesture detector; touches on icons never produce taps
            // or double taps.
            gestureTouch = true;
            renderer.gestureDetector.onTouchEvent(event);
            // A miss clears the selection and returns touchResult: false lets the views underneath
            // take the touch, true keeps it here.
            if (renderer.findStickerAt(x, y) == null) {
                clearSelection();
                if (stickerCallBack != null) {
                    stickerCallBack.onNoStickerSelected();
                }
                return touchResult;
            }
            // The drag moves currentRenderable; findStickerAt only decides whether any sticker was
            // hit.
            touchMode = TOUCH_DRAG;
            return true;
        }
        // Moves and the up go on to the detector only when the down did.
        if (gestureTouch) {
            renderer.gestureDetector.onTouchEvent(event);
        }
        // Needs a selected renderable; without one, moves do nothing.
        if (action == MotionEvent.ACTION_MOVE && currentRenderable != null && touchMode != TOUCH_NONE) {
            if (touchMode == TOUCH_DRAG) {
                // Moves by the change since the last event, in screen pixels. For example, going
                // from (100,200) to (112,195) translates by (12,-5).
                currentRenderable.transformMatrix.postTranslate(x - lastX, y - lastY);
            } else {
                scaleAndRotate(x, y);
            }
            // Updated after the change is applied, so the next move is measured from here.
            lastX = x;
            lastY = y;
            if (stickerCallBack != null) {
                stickerCallBack.onStickerChanged(currentRenderable.sticker);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchMode = TOUCH_NONE;
        }
        // Later events arrive only when the down returned true, and all of them are taken.
        return true;
    }

    /**
     * Scales and turns the selected sticker about its centre, so that the corner held at
     * (lastX, lastY) follows the finger to (x, y).
     */
    private void scaleAndRotate(float x, float y) {
        // The sticker's own centre, mapped through its full matrix into screen coordinates, is the
        // pivot.
        float[] centre = {currentRenderable.width / 2, currentRenderable.height / 2};
        currentRenderable.getMatrix().mapPoints(centre);
        double lastDistance = Math.hypot(lastX - centre[0], lastY - centre[1]);
        // A previous point exactly on the centre leaves no distance to divide by, so that move is
        // skipped.
        if (lastDistance == 0) {
            return;
        }
        // The ratio of the new distance from the centre to the old one. For example, with the
        // centre at (0,0), last point (30,40) at distance 50 and new point (60,80) at distance
        // 100, the scale is 2 and the angle is 0 degrees.
        float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / lastDistance);
        // The difference of the two angles around the centre. It may come out as, say, 350 instead
        // of -10, which rotates the same way.
        float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                - Math.atan2(lastY - centre[1], lastX - centre[0]));
        // Both steps use the same centre as pivot, so the centre stays where it is.
        currentRenderable.transformMatrix.postScale(scale, scale, centre[0], centre[1]);
        currentRenderable.transformMatrix.postRotate(degrees, centre[0], centre[1]);
    }

    /** Takes the selected sticker off the canvas; the owner hears of it before the selection clears. */
    private void deleteCurrentSticker() {
        // The delete icon is only hit while the panel has a sticker, and selectRenderable and
        // clearSelection always set the panel's sticker and currentRenderable together.
        renderer.stickers.remove(currentRenderable);
        if (stickerCallBack != null) {
            stickerCallBack.onStickerDeleted();
        }
        clearSelection();
    }

    /**
     * The panel icon under the point, as the renderer last drew it: 0 bottom-right (scale and
     * turn), 1 top-left (delete), 2 bottom-left (edit); -1 for none.
     */
    private int panelIconAt(float x, float y) {
        ImageTransformPanel panel = renderer.transformPanel;
        if (!panel.visible || panel.sticker == null || panel.controlPoints == null) {
            return -1;
        }
        // An icon is hit within a square reaching 15 dp on each side of its centre, not a circle.
        float radius = ScreenInfoUtil.dip2px(getContext(), 15.0F);
        for (int icon = 0; icon < 3; icon++) {
            // The edit icon is tested last, so stopping here skips only that icon.
            if (icon == 2 && !panel.bottomLeftIconVisible) {
                break;
            }
            // controlPoints holds x, y pairs: icon 0 at [0],[1], icon 1 at [2],[3], icon 2 at
            // [4],[5].
            if (Math.abs(x - panel.controlPoints[icon * 2]) <= radius && Math.abs(y - panel.controlPoints[icon * 2 + 1]) <= radius) {
                return icon;
            }
        }
        return -1;
    }

    @Override
    public void selectRenderable(StickerRenderable renderable) {
        currentRenderable = renderable;
        renderer.selectedSticker = renderable;
        renderer.transformPanel.sticker = renderable;
        renderer.transformPanel.visible = true;
        // The edit icon is enabled only for LabelSticker stickers.
        renderer.transformPanel.bottomLeftIconVisible = renderable.sticker instanceof LabelSticker;
    }

    @Override
    public void onSelectionChanged() {
        invalidate();
    }

    @Override
    public void onStickerTapped(Sticker sticker) {
        if (stickerCallBack != null) {
            // Only reports the tap and redraws; the selection is not changed here.
            stickerCallBack.onStickerSelected(sticker);
        }
        invalidate();
    }

    @Override
    public void onStickerDown(Sticker sticker) {
        if (stickerCallBack != null) {
            stickerCallBack.onStickerTouched();
        }
    }

    @Override
    public void onDoubleTapped() {
        if (stickerCallBack != null) {
            // A double tap and the edit icon both end in onStickerEdit.
            stickerCallBack.onStickerEdit();
        }
    }
}
