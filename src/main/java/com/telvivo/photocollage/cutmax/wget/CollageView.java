/*
 * Hosts the cells of a collage puzzle as child views and turns touches into edits. Dragging the
 * bars between cells resizes them, dropping a floating copy of a cell on another swaps their
 * photos, and tapping a cell toggles a selection frame and hint overlay. setLayoutPuzzle must run
 * first: it releases the previous puzzle's bitmaps, adds the new cells, stickers and overlays, and
 * schedules a line refresh and a hint auto-hide. dispatchTouchEvent drives the rest, and the
 * puzzle's interactive flag decides whether children also see each event. computeLinePoints
 * rebuilds path-based cells and recomputes each line's end points, which the tilt-bar hit test
 * depends on. scaleHorizontally and scaleVertically stretch cells, bars and the requested view
 * size by factors that compound across calls.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.instafilter.GPUFilter;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.DetectorLayout;
import com.telvivo.photocollage.cutmax.lib.collage.FlurryAgentListener;
import com.telvivo.photocollage.cutmax.lib.collage.HintControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.LayoutDrawInterface;
import com.telvivo.photocollage.cutmax.lib.collage.RoundRectDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.SelectedLayout;
import com.telvivo.photocollage.cutmax.lib.collage.SwitchLedsLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.HorizontalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutBase;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.StickerImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.TiltControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cells register this view as their selection listener in setLayoutPuzzle, so a tap on a cell
 * arrives in onLayoutSelected.
 */
public class CollageView extends RelativeLayout implements ImageLayout.OnSelectedLayoutListener {

    /**
     * The puzzle whose cells, bars, lines and stickers are shown. It is replaced only through
     * setLayoutPuzzle, and most methods read it without a null check, so it must be set before
     * scaling, rounding, padding or touch handling.
     */
    public LayoutPuzzle layoutPuzzle;
    /**
     * Finger position at the previous event; both the swap drag and bar drags subtract it from the
     * current position to get a per-event delta, then overwrite it.
     */
    public PointF lastTouch = new PointF();
    /**
     * Bars grabbed by the last ACTION_DOWN, all reset to null there. One of each kind can be held
     * at once because the horizontal, vertical and tilt searches run independently, so a touch at
     * a crossing can move a horizontal and a vertical bar together.
     */
    public HorizontalControlLayout horizontalControlLayout;
    public VerticalControlLayout verticalControlLayout;
    public TiltControlLayout tiltControlLayout;
    /**
     * Floating copy of a cell during a swap drag. While it is non-null, dispatchTouchEvent sends
     * every event to the swap handling and consumes it; swapLayout sets it back to null once the
     * exchange finishes, which in the re-decode path is only after the second crop arrives.
     */
    public SwitchLedsLayout switchLedsLayout;

    /**
     * Scratch holder used to trial-move a bar's first neighbour before the bar itself moves, so a
     * refused drag leaves the real cells untouched.
     */
    public DetectorLayout detectorLayout;

    /**
     * Copied from the puzzle's enabled flag on every event; when false, events skip all collage
     * handling and go to the normal ViewGroup dispatch.
     */
    public boolean touchEnabled = true;
    /**
     * Becomes true when a bar is grabbed and stays so until the next setLayoutPuzzle; while true,
     * the three-second task posted there no longer hides the hint overlay.
     */
    public boolean controlTouched = false;

    /**
     * Created on the constructing thread, so posted tasks run on that thread's looper.
     */
    public Handler handler = new Handler();
    //selectedLayout
    public SelectedLayout selectedLayout;
    public HintControlLayout hintControlLayout;
    /**
     * Optional outside container. When set before setLayoutPuzzle, the selection frame and hint
     * overlay are added there instead of into this view, and it is emptied when the puzzle is
     * replaced.
     */
    public RelativeLayout selectedLayoutCan;

    public SelectedEditListener selectedEditListener;
    public FlurryAgentListener flurryAgentListener;
    //layoutRound
    public float layoutRound = 0;

    //padding
    public float paddingLayout;

    /**
     * Scratch rect for ACTION_MOVE handling; it holds a neighbour's rect only for the length of
     * one validity check.
     */
    public RectF tempRect = new RectF();


    public Paint paint = new Paint();

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);

        detectorLayout = new DetectorLayout();
    }

    /**
     * Multiplies horizontal geometry by scale, e.g. 1.5 makes the collage half again as wide.
     * Cells and horizontal bars go through the config's scaleRect with a vertical factor of 1,
     * while vertical bars only have their centre moved so their thickness stays the same.
     */
    public void scaleHorizontally(float scale) {
        CollageConfig config = CollageConfig.getInstance();
        RectF curLocationRect = new RectF();

        for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
            curLocationRect.set(imageLayout.locationRect);
            config.scaleRect(curLocationRect, scale, 1.0f);
            RectF locationRect = new RectF();
            locationRect.left = scale * curLocationRect.left;
            imageLayout.setLocationRect(curLocationRect);

            if (imageLayout instanceof LinePathImageLayout) {
                LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;
                // Path cells keep a cumulative factor, so two calls with 1.5 leave scaleX at 2.25
                // times its starting value; they are rebuilt and redrawn after each change.
                linePathImageLayout.scaleX *= scale;
                linePathImageLayout.rebuildLayout();
                linePathImageLayout.invalidate();
            }
        }
        for (HorizontalControlLayout horizontalControlLayout : layoutPuzzle.horizontalControls) {
            curLocationRect.set(horizontalControlLayout.locationRect);
            config.scaleRect(curLocationRect, scale, 1.0f);
            horizontalControlLayout.locationRect.set(curLocationRect);

        }
        for (VerticalControlLayout verticalControlLayout : layoutPuzzle.verticalControls) {
            curLocationRect.set(verticalControlLayout.bounds);
            // Only the centre is scaled: for bounds left 100 and width 20 at scale 1.5, the centre
            // 110 becomes 165 and the bounds become 155 to 175, still 20 wide.
            float center = scale * (curLocationRect.left + curLocationRect.width() / 2.0f);
            float left = center - curLocationRect.width() / 2.0f;
            float right = center + curLocationRect.width() / 2.0f;
            curLocationRect.left = left;
            curLocationRect.right = right;
            verticalControlLayout.bounds.set(curLocationRect);
        }

        // viewSize is captured from the current size on the first call after each setLayoutPuzzle
        // and then kept, so repeated calls compound: a 600 px width scaled by 1.5 twice requests
        // 1350 px.
        if (viewSize == null) {
            viewSize = new PointF(getWidth(), getHeight());
        }
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        viewSize.x = viewSize.x * scale;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 899.6 becomes 900.
        params.width = (int) (viewSize.x + 0.5f);

        if (hintControlLayout != null) {
            // The hint overlay keeps its own cumulative factor in step with the cells.
            hintControlLayout.scaleX *= scale;
        }
    }

    /**
     * Vertical counterpart of scaleHorizontally: cells and vertical bars are scaled with a
     * horizontal factor of 1, horizontal bars keep their height and only their centre moves, and
     * the requested height compounds in viewSize.
     */
    public void scaleVertically(float scale) {
        CollageConfig config = CollageConfig.getInstance();
        RectF curLocationRect = new RectF();

        for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
            curLocationRect.set(imageLayout.locationRect);
            config.scaleRect(curLocationRect, 1.0f, scale);
            imageLayout.setLocationRect(curLocationRect);

            if (imageLayout instanceof LinePathImageLayout) {
                LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;
                linePathImageLayout.scaleY *= scale;
                linePathImageLayout.rebuildLayout();
                linePathImageLayout.invalidate();
            }
        }

        for (HorizontalControlLayout horizontalControlLayout : layoutPuzzle.horizontalControls) {
            curLocationRect.set(horizontalControlLayout.locationRect);
            // For example, a bar with top 290 and height 20 at scale 2 gets centre 600 and spans
            // 590 to 610.
            float center = scale * (curLocationRect.top + curLocationRect.height() / 2.0f);
            float top = center - curLocationRect.height() / 2.0f;
            float bottom = center + curLocationRect.height() / 2.0f;
            curLocationRect.top = top;
            curLocationRect.bottom = bottom;

            horizontalControlLayout.locationRect.set(curLocationRect);

        }
        for (VerticalControlLayout verticalControlLayout : layoutPuzzle.verticalControls) {
            curLocationRect.set(verticalControlLayout.bounds);

            config.scaleRect(curLocationRect, 1.0f, scale);
            verticalControlLayout.bounds.set(curLocationRect);
        }

        if (viewSize == null) {
            viewSize = new PointF(getWidth(), getHeight());
        }
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        viewSize.y = viewSize.y * scale;
        params.height = (int) (viewSize.y + 0.5f);

        if (hintControlLayout != null) {
            hintControlLayout.scaleY *= scale;
        }

    }

    /**
     * Starts a swap drag with the floating copy of a long-pressed cell, on the next pass of the
     * handler's looper.
     */
    public void addCollageLayout(SwitchLedsLayout layout) {
        handler.post(new StartSwapDragTask(this, layout));
    }

    /**
     * Exchanges the photo state of the target cell and the cell under the floating copy, then ends
     * the drag. Mask flag, mask color, source image and filter type are swapped first; the second
     * group reads switchLedsLayout's own getters rather than its cell's, whose values were
     * overwritten just above.
     */
    public final void swapLayout(final ImageLayout layout) {
        switchLedsLayout.getImageLayout().setIsMaskColor(layout.isMaskColor);
        switchLedsLayout.getImageLayout().setMaskColor(layout.getMaskColor());
        switchLedsLayout.getImageLayout().setOriImageUri(layout.getOriImageUri());
        switchLedsLayout.getImageLayout().setGpuFilterType(layout.getGpuFilterType());

        layout.setIsMaskColor(switchLedsLayout.isMaskColor);
        layout.setMaskColor(switchLedsLayout.getMaskColor());
        layout.setOriImageUri(switchLedsLayout.getOriImageUri());
        layout.setGpuFilterType(switchLedsLayout.getGpuFilterType());

        // Ratio of the smaller to the larger decode size, in (0, 1]. Sizes 800 and 900 give 0.89,
        // so loaded bitmaps and matrices are simply exchanged; 500 and 900 give 0.56, so both
        // photos are decoded again at each cell's own size. If both sizes are 0 the ratio is NaN,
        // the comparison fails and the re-decode path is taken.
        float oldRatio = Math.min((float) layout.getImageSize(), (float) switchLedsLayout.getImageSize()) / Math.max((float) layout.getImageSize(), (float) switchLedsLayout.getImageSize());
        if (oldRatio > 0.8) {
            // Each cell takes the other's bitmap together with its display matrix, so nothing is
            // decoded and the drag ends at once.
            switchLedsLayout.getImageLayout().setBitmapAndMatrix(layout.getmBitmap(), layout.getDisplayMatrix());
            layout.setBitmapAndMatrix(switchLedsLayout.getmBitmap(), switchLedsLayout.getDisplayMatrix());
            layout.invalidate();
            switchLedsLayout.getImageLayout().invalidate();

            removeView(switchLedsLayout);
            switchLedsLayout = null;
        } else {
            // The view's reference is cleared before recycling so it is not left pointing at a
            // recycled bitmap.
            Bitmap oldBitmap = layout.getmBitmap();
            layout.setImageBitmap(null);
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            Bitmap oldBitmapSwitch = switchLedsLayout.getmBitmap();
            switchLedsLayout.setImageBitmap(null);
            if (oldBitmapSwitch != null && !oldBitmapSwitch.isRecycled()) {
                oldBitmapSwitch.recycle();
            }
            // After the metadata swap each cell's image URI names the other cell's original photo,
            // so each crop decodes that photo at the receiving cell's size.
            final AsyncBitmapCrop sourceCellCrop = new AsyncBitmapCrop();
            sourceCellCrop.setParams(getContext(), switchLedsLayout.getImageLayout().getOriImageUri(), switchLedsLayout.getImageLayout().getImageSize());
            final AsyncBitmapCrop targetCellCrop = new AsyncBitmapCrop();
            targetCellCrop.setParams(getContext(), layout.getOriImageUri(), layout.getImageSize());

            sourceCellCrop.listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(final Bitmap cropped) {
                    // The drag was already ended or its cell detached; in that case the target
                    // crop is never started either.
                    if (switchLedsLayout == null || switchLedsLayout.getImageLayout() == null) {
                        return;
                    }
                    GPUFilterType gpuFilterType = switchLedsLayout.getImageLayout().getGpuFilterType();
                    if (gpuFilterType == GPUFilterType.NOFILTER) {
                        // The source cell reuses the target's display matrix, as on the fast path.
                        switchLedsLayout.getImageLayout().setBitmapAndMatrix(cropped, layout.getDisplayMatrix());
                    } else {
                        final ImageLayout imageLayout = switchLedsLayout.getImageLayout();
                        GPUFilter.applyFilter(getContext(), cropped, gpuFilterType, new OnPostFilteredListener() {
                            @Override
                            public void onPostFiltered(Bitmap bitmap) {
                                // The unfiltered crop is recycled only once the filtered bitmap
                                // has come back.
                                if (cropped != null && !cropped.isRecycled()) {
                                    cropped.recycle();
                                }
                                imageLayout.setBitmapAndMatrix(bitmap, layout.getDisplayMatrix());
                            }
                        });
                    }
                    // Starting the target crop here makes the two decodes run one after another;
                    // it starts as soon as the filter is requested, not after the filtered result
                    // arrives.
                    targetCellCrop.start();

                }
            };
            targetCellCrop.listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(final Bitmap croppedBitmap) {
                    if (switchLedsLayout == null) {
                        return;
                    }
                    // The floating copy's filter type is the source cell's original one, which was
                    // just given to the target cell above.
                    GPUFilterType gpuFilterType = switchLedsLayout.getGpuFilterType();
                    if (gpuFilterType == GPUFilterType.NOFILTER) {
                        layout.setBitmapAndMatrix(croppedBitmap, switchLedsLayout.getDisplayMatrix());
                        // Clearing the copy here is what finally ends the swap state, so touches
                        // are consumed by the swap branch until this callback runs.
                        switchLedsLayout = null;
                    } else {
                        // The matrix is read before filtering so the later callback does not
                        // depend on switchLedsLayout.
                        final Matrix matrix = switchLedsLayout.getDisplayMatrix();
                        GPUFilter.applyFilter(getContext(), croppedBitmap, gpuFilterType, new OnPostFilteredListener() {
                            @Override
                            public void onPostFiltered(Bitmap bitmap) {
                                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                                    croppedBitmap.recycle();
                                }
                                layout.setBitmapAndMatrix(bitmap, matrix);
                                switchLedsLayout = null;
                            }
                        });
                    }
                }
            };
            sourceCellCrop.start();
            // The floating copy leaves the view hierarchy now, but the field stays set until the
            // target crop completes.
            removeView(switchLedsLayout);
        }

    }

    /**
     * Requested size of this view as changed by the scale methods; null until the first scale call
     * after each setLayoutPuzzle.
     */
    public PointF viewSize;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Routes each touch through one of three modes: swap drag, bar drag, or normal dispatch to
     * children. Actions are compared with getAction() as a whole, so only the plain down, move and
     * up codes reach the branches below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //多指操作
        if (event.getPointerCount() >= 2) {
            // The count is pushed to every cell only while two or more fingers are down; this
            // method never reports it dropping back to one.
            for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
                imageLayout.setPointerCount(event.getPointerCount());
            }
        }

        if (switchLedsLayout != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouch.set(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Positive deltas go to moveBottom and moveRight and the rest to moveTop and
                // moveLeft, so a zero delta goes through moveTop and moveLeft.
                float offsetY0 = event.getY() - lastTouch.y;
                if (offsetY0 > 0) {
                    switchLedsLayout.moveBottom(offsetY0);
                } else {
                    switchLedsLayout.moveTop(offsetY0);
                }
                float offsetX0 = event.getX() - lastTouch.x;
                if (offsetX0 > 0) {
                    switchLedsLayout.moveRight(offsetX0);
                } else {
                    switchLedsLayout.moveLeft(offsetX0);
                }
                // Only a cell under the finger has isAvoid cleared; every other cell is marked,
                // and all are redrawn.
                for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
                    boolean contains = imageLayout.containsPoint(event.getX(), event.getY());
                    if (contains) {
                        imageLayout.setIsAvoid(false);
                    } else {
                        imageLayout.setIsAvoid(true);
                    }
                    imageLayout.invalidate();
                }

                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                invalidate();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean noSelected = true;
                // Every cell is unmarked, and the copy is swapped into any cell under the finger;
                // once a fast-path swap has cleared switchLedsLayout, the null check stops further
                // swaps.
                for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
                    imageLayout.setIsAvoid(false);
                    imageLayout.invalidate();
                    if (switchLedsLayout != null && imageLayout.containsPoint(event.getX(), event.getY())) {
                        swapLayout(imageLayout);
                        noSelected = false;
                    }
                }
                // Dropped outside every cell: the copy is swapped back into its own source cell,
                // which ends the drag.
                if (noSelected) {
                    if (switchLedsLayout != null) {
                        swapLayout(switchLedsLayout.getImageLayout());
                    }
                }
                invalidate();

            }
            // While a swap is active, no event reaches the children.
            return true;
        }

        if (layoutPuzzle != null) {
            // enabled is read while holding the puzzle's monitor, matching any other code that
            // locks on the puzzle.
            synchronized (layoutPuzzle) {
                touchEnabled = layoutPuzzle.enabled;
            }
        }

        if (touchEnabled == false) {
            return super.dispatchTouchEvent(event);
        }

        // A new touch drops any previously grabbed bars and records the start point before
        // hit-testing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            horizontalControlLayout = null;
            verticalControlLayout = null;
            tiltControlLayout = null;
            lastTouch.set(event.getX(), event.getY());
            boolean selected = false;

            for (HorizontalControlLayout controlLayout : layoutPuzzle.horizontalControls) {
                float x = event.getX();
                float y = event.getY();
                // 控制条区域，加上相邻异形布局边缘处的同高区域
                List<RectF> touchRects = new ArrayList<>();
                // Besides the bar, each shaped overlay adds a band centred on its bottom edge and
                // each shaped child a band centred on its top edge, both as tall and as wide as
                // the bar: with a bar 20 high and an overlay bottom at 300, the band runs 290 to
                // 310.
                touchRects.add(controlLayout.locationRect);
                for (LayoutBase layout : controlLayout.overlays) {
                    if (layout instanceof ShapePathImageLayout) {
                        RectF rect = new RectF();
                        layout.getLocationRect(rect);
                        RectF touchRect = new RectF();
                        touchRect.top = rect.bottom - controlLayout.locationRect.height() / 2.0f;
                        touchRect.bottom = rect.bottom + controlLayout.locationRect.height() / 2.0f;
                        touchRect.left = controlLayout.locationRect.left;
                        touchRect.right = controlLayout.locationRect.right;
                        touchRects.add(touchRect);
                    }
                }
                for (LayoutBase layout : controlLayout.children) {
                    if (layout instanceof ShapePathImageLayout) {
                        RectF rect = new RectF();
                        layout.getLocationRect(rect);
                        RectF touchRect = new RectF();
                        touchRect.top = rect.top - controlLayout.locationRect.height() / 2.0f;
                        touchRect.bottom = rect.top + controlLayout.locationRect.height() / 2.0f;
                        touchRect.left = controlLayout.locationRect.left;
                        touchRect.right = controlLayout.locationRect.right;
                        touchRects.add(touchRect);
                    }
                }
                boolean contains = false;
                for (RectF rect : touchRects) {
                    contains = rect.contains(x, y);
                    if (contains) {
                        break;
                    }
                }
                if (contains) {
                    horizontalControlLayout = controlLayout;
                    selected = true;
                    System.out.println("DD-Horizontal");
                    // The first horizontal bar hit wins.
                    break;
                }
            }
            for (VerticalControlLayout controlLayout : layoutPuzzle.verticalControls) {
                float x = event.getX();
                float y = event.getY();
                // 控制条区域，加上相邻异形布局边缘处的同宽区域
                List<RectF> touchRects = new ArrayList<>();
                // Vertical bars mirror this: shaped children add a band on their right edge and
                // shaped overlays one on their left edge, each as wide as the bar and spanning its
                // height.
                touchRects.add(controlLayout.bounds);
                for (LayoutBase layout : controlLayout.children) {
                    if (layout instanceof ShapePathImageLayout) {
                        RectF rect = new RectF();
                        layout.getLocationRect(rect);
                        RectF touchRect = new RectF();
                        touchRect.left = rect.right - controlLayout.bounds.width() / 2.0f;
                        touchRect.right = rect.right + controlLayout.bounds.width() / 2.0f;
                        touchRect.top = controlLayout.bounds.top;
                        touchRect.bottom = controlLayout.bounds.bottom;
                        touchRects.add(touchRect);
                    }
                }
                for (LayoutBase layout : controlLayout.overlays) {
                    if (layout instanceof ShapePathImageLayout) {
                        RectF rect = new RectF();
                        layout.getLocationRect(rect);
                        RectF touchRect = new RectF();
                        touchRect.left = rect.left - controlLayout.bounds.width() / 2.0f;
                        touchRect.right = rect.left + controlLayout.bounds.width() / 2.0f;
                        touchRect.top = controlLayout.bounds.top;
                        touchRect.bottom = controlLayout.bounds.bottom;
                        touchRects.add(touchRect);
                    }
                }
                boolean contains = false;
                for (RectF rect : touchRects) {
                    contains = rect.contains(x, y);
                    if (contains) {
                        break;
                    }
                }
                if (contains) {
                    verticalControlLayout = controlLayout;
                    selected = true;
                    System.out.println("DD-Vertical");
                    break;
                }
            }
            if (layoutPuzzle.tiltControls != null) {
                // Line end points are refreshed first because the tilt test below reads them.
                computeLinePoints();
            }

            for (TiltControlLayout controlLayout : layoutPuzzle.tiltControls) {
                float offset = controlLayout.offset;
                float x = event.getX();
                float y = event.getY();
                // The tilt offset, which setAllpadding sets to the padding, is added to both
                // coordinates before the distance test.
                float l = (x + offset);
                float t = (y + offset);
                double d = Math.abs(l * controlLayout.line.a + t * controlLayout.line.b + controlLayout.line.c);
                double m = Math.sqrt(controlLayout.line.a * controlLayout.line.a + controlLayout.line.b * controlLayout.line.b);

                // Perpendicular distance from (l, t) to the line a*x + b*y + c = 0. For a = 1, b =
                // -1, c = 0 and the point (110, 100), d is 10, m is about 1.414 and dis about
                // 7.07.
                double dis = d / m;

                boolean inArea = false; // 默认不在区域内

                // Bounding box of the line between its two extreme points. When the extremes round
                // to the same x, as for a vertical line, the x range stays at the default 0 to
                // 1000 times the config scale, and likewise for y, so a flat axis does not reject
                // every touch.
                float leX = 0.0f;
                float geX = 1000 * CollageConfig.getInstance().scale;
                float leY = 0.0f;
                float geY = geX;

                if (Math.round(controlLayout.line.sExtremePoint.x) != Math.round(controlLayout.line.eExtremePoint.x)){
                    leX = Math.min(controlLayout.line.sExtremePoint.x, controlLayout.line.eExtremePoint.x);
                    geX = Math.max(controlLayout.line.sExtremePoint.x, controlLayout.line.eExtremePoint.x);
                }

                if (Math.round(controlLayout.line.sExtremePoint.y) != Math.round(controlLayout.line.eExtremePoint.y)) {
                    leY = Math.min(controlLayout.line.sExtremePoint.y, controlLayout.line.eExtremePoint.y);
                    geY = Math.max(controlLayout.line.sExtremePoint.y, controlLayout.line.eExtremePoint.y);
                }

                if (leX <= l && l <= geX && leY <= t && t <= geY) {
                    inArea = true;
                }

                // A tilt bar is grabbed only when the point is inside that box and closer to the
                // line than maxValue; the first such bar wins.
                if (inArea && dis < controlLayout.maxValue) {
                    tiltControlLayout = controlLayout;
                    selected = true;
                    break;
                }
            }
            // Grabbing any bar turns off the puzzle's interactive flag, so this and later events
            // are consumed here instead of reaching the cells until ACTION_UP.
            if (selected) {
                controlTouched = true;
                layoutPuzzle.interactive = false;
                if (hintControlLayout != null) {
                    hintControlLayout.setVisibility(VISIBLE);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            CollageConfig config = CollageConfig.getInstance();

            float offsetY = event.getY() - lastTouch.y;
            if (horizontalControlLayout != null) {
                // 只检测每侧的第一个布局，后一侧的结果为准
                boolean validMove = true;
                Iterator<LayoutBase> iterator = horizontalControlLayout.overlays.iterator();
                if (iterator.hasNext()) {
                    LayoutBase layout = iterator.next();
                    // The first overlay is trial-moved in detectorLayout: a neighbouring bar is
                    // shifted as a whole, while a cell only has its bottom edge moved; for the
                    // first child a cell only has its top edge moved.
                    layout.getLocationRect(tempRect);
                    detectorLayout.rect.set(tempRect);

                    if (layout instanceof HorizontalControlLayout) {
                        detectorLayout.moveBottom(offsetY);
                        detectorLayout.moveTop(offsetY);
                    } else {
                        detectorLayout.moveBottom(offsetY);
                    }
                    tempRect.set(detectorLayout.rect);
                    // The move is refused only when the trial rect is taller than baseSize, its
                    // top is at 0 or more and its truncated bottom passes layoutSize; with
                    // layoutSize 1000, a bottom of 1000.7 still passes and 1001.2 does not.
                    validMove = !(detectorLayout.rect.height() > config.baseSize && tempRect.top >= 0 && (int) tempRect.bottom > config.layoutSize);
                }

                iterator = horizontalControlLayout.children.iterator();
                if (iterator.hasNext()) {
                    LayoutBase layout = iterator.next();
                    layout.getLocationRect(tempRect);
                    detectorLayout.rect.set(tempRect);
                    if (layout instanceof HorizontalControlLayout) {
                        detectorLayout.moveBottom(offsetY);
                    }
                    detectorLayout.moveTop(offsetY);
                    tempRect.set(detectorLayout.rect);
                    validMove = !(detectorLayout.rect.height() > config.baseSize && tempRect.top >= 0.0f && (int) tempRect.bottom > config.layoutSize);
                }

                if (validMove) {
                    if (offsetY > 0) {
                        horizontalControlLayout.moveBottom(offsetY);
                    } else {
                        horizontalControlLayout.moveTop(offsetY);
                    }
                }
            }

            float offsetX = event.getX() - lastTouch.x;

            // Vertical bars use the same trial move, children first and overlays second: a
            // neighbouring bar shifts whole, a child cell moves only its right edge and an overlay
            // cell only its left edge, and the limit is collageSize instead of layoutSize.
            if (verticalControlLayout != null) {
                boolean validMove = true;
                Iterator<LayoutBase> iterator = verticalControlLayout.children.iterator();
                if (iterator.hasNext()) {
                    LayoutBase layout = iterator.next();
                    layout.getLocationRect(tempRect);
                    detectorLayout.rect.set(tempRect);

                    if (layout instanceof VerticalControlLayout) {
                        detectorLayout.moveLeft(offsetX);
                    }
                    detectorLayout.moveRight(offsetX);

                    tempRect.set(detectorLayout.rect);
                    validMove = !(detectorLayout.rect.width() > config.baseSize && tempRect.left >= 0.0f && (int) tempRect.right > config.collageSize);
                }

                iterator = verticalControlLayout.overlays.iterator();
                if (iterator.hasNext()) {
                    LayoutBase layout = iterator.next();
                    layout.getLocationRect(tempRect);
                    detectorLayout.rect.set(tempRect);

                    if (layout instanceof VerticalControlLayout) {
                        detectorLayout.moveLeft(offsetX);
                        detectorLayout.moveRight(offsetX);
                    } else {
                        detectorLayout.moveLeft(offsetX);
                    }
                    tempRect.set(detectorLayout.rect);
                    validMove = !(detectorLayout.rect.width() > config.baseSize && tempRect.left >= 0.0f && (int) tempRect.right > config.collageSize);
                }

                if (validMove) {
                    if (offsetX > 0) {
                        verticalControlLayout.moveRight(offsetX);
                    } else {
                        verticalControlLayout.moveLeft(offsetX);
                    }
                }
            }
            // Tilt bars move by the raw delta on both axes with no trial check.
            if (tiltControlLayout != null) {
                if (offsetX > 0) {
                    tiltControlLayout.moveRight(offsetX);
                } else {
                    tiltControlLayout.moveLeft(offsetX);
                }

                if (offsetY > 0) {
                    tiltControlLayout.moveBottom(offsetY);
                } else {
                    tiltControlLayout.moveTop(offsetY);
                }
            }

            // Runs on every move, whether or not a bar is held, so path cells and line extremes
            // follow the drag.
            computeLinePoints();

            lastTouch.x = event.getX();
            lastTouch.y = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // interactive is restored before the final check below, so the ACTION_UP that ends a
            // bar drag is also dispatched to the children.
            layoutPuzzle.interactive = true;
            // After a bar drag the hint overlay is hidden unless a cell selection is showing.
            if (selectedLayout != null && hintControlLayout != null && selectedLayout.getVisibility() == View.INVISIBLE) {
                hintControlLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (hintControlLayout != null) {
            hintControlLayout.invalidate();
        }

        // Non-interactive events are consumed and a relayout is requested so the moved cells are
        // laid out again.
        if (layoutPuzzle.interactive) {
            return super.dispatchTouchEvent(event);
        } else {
            requestLayout();
        }
        return true;

    }

    /**
     * Recomputes each line's two farthest-apart crossover points. Crossover lists are emptied
     * before the path cells apply their change handlers and rebuild, so the search below sees only
     * what the lists hold after the rebuild.
     */
    public final void computeLinePoints() {

        for (LayoutLine line : layoutPuzzle.lines) {
            line.crossoverList.clear();
        }
        for (ImageLayout layout : layoutPuzzle.imageLayouts) {
            if (layout instanceof LinePathImageLayout) {
                LinePathImageLayout imageLayout = (LinePathImageLayout) layout;
                imageLayout.applyChangeHandlers();
                imageLayout.rebuildLayout();
            }
        }

        for (LayoutLine line : layoutPuzzle.lines) {
            double max = 0;
            // Checks every ordered pair for the largest squared distance, and sExtremePoint gets
            // the point with the smaller x. For points (0,0), (5,5) and (10,2) the squared
            // distances are 50, 104 and 34, so the extremes become (0,0) and (10,2). With fewer
            // than two points max never rises above 0 and the previous extremes are kept; among
            // equal distances the first pair found stays.
            for (int i = 0; i < line.crossoverList.size(); i++) {
                for (int j = 0; j < line.crossoverList.size(); j++) {
                    double dis = Math.pow(line.crossoverList.get(i).y - line.crossoverList.get(j).y, 2) + Math.pow(line.crossoverList.get(i).x - line.crossoverList.get(j).x, 2);
                    dis = Math.abs(dis);
                    if (dis > max) {
                        max = dis;
                        if (line.crossoverList.get(i).x < line.crossoverList.get(j).x) {
                            line.sExtremePoint = line.crossoverList.get(i);
                            line.eExtremePoint = line.crossoverList.get(j);
                        } else {
                            line.sExtremePoint = line.crossoverList.get(j);
                            line.eExtremePoint = line.crossoverList.get(i);
                        }
                    }
                }
            }
        }

    }

    /**
     * Hands the padding to every cell and uses the same value as each tilt bar's offset, which the
     * tilt hit test adds to touch coordinates.
     */
    public void setAllpadding(float paddingLayout) {
        CollageConfig config = CollageConfig.getInstance();
        this.paddingLayout = config.scale * paddingLayout;
        this.paddingLayout = paddingLayout;
        for (ImageLayout imageLayout : layoutPuzzle.imageLayouts) {
            imageLayout.setPaddingLayout(paddingLayout);
        }

        if (layoutPuzzle.tiltControls != null) {
            for (TiltControlLayout tiltControlLayout : layoutPuzzle.tiltControls) {
                tiltControlLayout.offset = paddingLayout;
            }
        }
    }

    /**
     * Replaces the shown puzzle; passing null only tears down the old one. Teardown hides each
     * cell and recycles its bitmap, recycles sticker bitmaps, and removes all child views and the
     * overlays wherever they were hosted.
     */
    public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
        if (this.layoutPuzzle != null) {
            for (ImageLayout imageLayout : this.layoutPuzzle.imageLayouts) {
                if (imageLayout != null) {
                    imageLayout.setVisibility(INVISIBLE);
                    Bitmap oldBitmap = imageLayout.getmBitmap();
                    imageLayout.setImageBitmap(null);
                    if (oldBitmap != null && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }

                }
            }
            for (StickerImageLayout stickerImageLayout : this.layoutPuzzle.stickerLayouts) {
                stickerImageLayout.setImageBitmap(null);
                // The sticker's bitmap field is nulled so that showing this puzzle again decodes
                // the asset afresh in the loop below.
                if (stickerImageLayout.bitmap != null && !stickerImageLayout.bitmap.isRecycled()) {
                    stickerImageLayout.bitmap.recycle();
                    stickerImageLayout.bitmap = null;
                }
            }

            removeAllViews();
            this.selectedLayout = null;
            if (selectedLayoutCan != null) {
                selectedLayoutCan.removeAllViews();
            }
            this.hintControlLayout = null;
        }

        this.layoutPuzzle = layoutPuzzle;
        if (this.layoutPuzzle != null) {
            controlTouched = false;
            // Back-reference from the puzzle to this view.
            layoutPuzzle.collageView = this;
            for (ImageLayout imageLayout : this.layoutPuzzle.imageLayouts) {
                addView(imageLayout);
                imageLayout.setSelectedLayoutListener(this);
            }

            // Stickers are added after the cells and the overlays after both, so later views draw
            // on top.
            for (StickerImageLayout stickerImageLayout : this.layoutPuzzle.stickerLayouts) {
                // Only missing or recycled sticker bitmaps are decoded from the assets; existing
                // ones are reused.
                if (stickerImageLayout.bitmap == null || stickerImageLayout.bitmap.isRecycled()) {
                    stickerImageLayout.bitmap = BitmapUtil.decodeAsset(stickerImageLayout.getResources(), stickerImageLayout.imagePathFile);
                    stickerImageLayout.setImageBitmap(stickerImageLayout.bitmap);
                }
                addView(stickerImageLayout);
            }

            selectedLayout = new SelectedLayout(getContext());
            selectedLayout.setLayoutPuzzle(this.layoutPuzzle);
            selectedLayout.setVisibility(INVISIBLE);

            hintControlLayout = new HintControlLayout(getContext(), this.layoutPuzzle);
            // Scaling starts again from the measured size for the new puzzle.
            viewSize = null;
            if (selectedLayoutCan != null) {
                selectedLayoutCan.addView(selectedLayout);
                selectedLayoutCan.addView(hintControlLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                addView(selectedLayout);
                addView(hintControlLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Runs 500 ms later and reads the field then, so it works on whichever puzzle is
            // current at that time, if any.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CollageView.this.layoutPuzzle != null && CollageView.this.layoutPuzzle.lines != null) {
                        computeLinePoints();
                        requestLayout();
                    }
                }
            }, 500);

            // Hides the hint overlay after three seconds, but only when no bar has been grabbed
            // and no cell selection is showing.
            handler.postDelayed(new Runnable() {
                // Captured when the task is posted; if another setLayoutPuzzle has replaced the
                // hint overlay by the time it runs, the comparison below fails and nothing is
                // hidden.
                HintControlLayout hintLayout = hintControlLayout;

                @Override
                public void run() {
                    if (!controlTouched) {
                        if (hintControlLayout != null && selectedLayout != null && hintLayout == hintControlLayout && selectedLayout.getVisibility() != VISIBLE) {
                            hintControlLayout.setVisibility(INVISIBLE);
                        }
                    }
                }
            }, 3000);
            invalidate();
        }

    }

    public float getLayoutRoundScale() {
        return layoutRound;
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    public SelectedLayout getSelectedLayout() {
        return selectedLayout;
    }

    public RelativeLayout getSelectedLayoutCan() {
        return selectedLayoutCan;
    }

    /**
     * Applies corner rounding to every cell. Zero removes round-rect drawers and leaves other
     * drawer types alone; a non-zero value gives each drawerless cell a round-rect drawer with
     * maxRadius set to the puzzle's scale, then sets the ratio on every round-rect drawer.
     * Path-based cells also take the value directly, and lines are recomputed because those cells
     * are rebuilt there.
     */
    public void setLayoutRound(float round) {
        layoutRound = round;
        if (round == 0) {
            for (ImageLayout im : layoutPuzzle.imageLayouts) {
                if (im.getLayoutDraw() instanceof RoundRectDrawExecutor) {
                    im.setLayoutDraw(null);
                    im.invalidate();
                }
            }
        } else {
            for (ImageLayout im : layoutPuzzle.imageLayouts) {
                if (im.getLayoutDraw() == null) {
                    RoundRectDrawExecutor rectDrawExecutor = new RoundRectDrawExecutor(im);
                    rectDrawExecutor.maxRadius = layoutPuzzle.scale;
                    im.setLayoutDraw(rectDrawExecutor);
                }
            }
            for (ImageLayout im : layoutPuzzle.imageLayouts) {
                LayoutDrawInterface layoutDraw = im.getLayoutDraw();
                if (layoutDraw instanceof RoundRectDrawExecutor) {
                    RoundRectDrawExecutor meLayoutDraw = (RoundRectDrawExecutor) layoutDraw;
                    meLayoutDraw.radiusRatio = layoutRound;
                    im.invalidate();
                }
            }
        }

        for (ImageLayout im : layoutPuzzle.imageLayouts) {
            if (im instanceof LinePathImageLayout) {
                LinePathImageLayout linePathImageLayout = (LinePathImageLayout) im;
                linePathImageLayout.setLayoutRound(round);
            }
            if (im instanceof ShapePathImageLayout) {
                ShapePathImageLayout shapePathImageLayout = (ShapePathImageLayout) im;
                shapePathImageLayout.setLayoutRound(round);
            }
        }

        if (layoutPuzzle.lines != null) {
            computeLinePoints();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();

    }

    /**
     * Toggles the selection frame on a tapped cell. Until setLayoutPuzzle has created the frame
     * and hint overlay, only the redraw happens.
     */
    @Override
    public void onLayoutSelected(ImageLayout imageLayout) {
        imageLayout.invalidate();
        if (selectedLayout == null || hintControlLayout == null) {
            return;
        }
        //点击已经选中图片边框，则取消选中
        if (selectedLayout.getVisibility() == VISIBLE && selectedLayout.getSelectedImageLayout() == imageLayout) {
            // The hint returns to the all-bars state and both overlays vanish without animation;
            // the listener is told editing has ended.
            hintControlLayout.setHintControlState(HintControlLayout.HintControlState.ALL);
            selectedLayout.setVisibility(INVISIBLE);
            hintControlLayout.setVisibilityNoAnimation(INVISIBLE);
            if (selectedEditListener != null) {
                selectedEditListener.onEditStateChanged(selectedLayout.getVisibility() == VISIBLE);
            }

            return;
        }
        // The frame is placed on the cell's padding rect.
        RectF rect = new RectF();
        imageLayout.getPaddingRect(rect);
        selectedLayout.setLocationRect(rect);

        //取消oldLayout的监听
        ImageLayout oldImageLayout = selectedLayout.getSelectedImageLayout();
        if (oldImageLayout != null) {
            oldImageLayout.setLayoutListener(null);
        }

        //imageLayout 监听selectedLayout
        imageLayout.setLayoutListener(selectedLayout);
        selectedLayout.setSelectedImageLayout(imageLayout);
        // The hint overlay switches to the single-cell state for the newly selected cell.
        hintControlLayout.setHintControlState(HintControlLayout.HintControlState.SINGLE);
        hintControlLayout.setImageLayout(imageLayout);
        selectedLayout.setVisibility(VISIBLE);
        hintControlLayout.setVisibilityNoAnimation(VISIBLE);
        hintControlLayout.invalidate();

        // The listener gets true here, since the frame was just made visible.
        if (selectedEditListener != null) {
            selectedEditListener.onEditStateChanged(selectedLayout.getVisibility() == VISIBLE);
        }
    }

    public void setSelectedEditListener(SelectedEditListener selectedEditListener) {
        this.selectedEditListener = selectedEditListener;
    }

    public void setFlurryAgentListener(FlurryAgentListener flurryAgentListener) {
        this.flurryAgentListener = flurryAgentListener;
    }

    /**
     * Only stores the value; unlike setLayoutRound it does not touch any cell.
     */
    public void setLayoutRoundScale(float layoutRound) {
        this.layoutRound = layoutRound;
    }

    public void setSelectedLayoutCan(RelativeLayout selectedLayoutCan) {
        this.selectedLayoutCan = selectedLayoutCan;
    }

    /**
     * Applies a mask color to the selected cell only while the selection frame is showing. -1
     * turns the mask off; because opaque white is also -1 as an ARGB int, white cannot be set as a
     * mask color through this method.
     */
    public void setSeletLayoutColor(int color) {
        if (selectedLayout != null && selectedLayout.getVisibility() == VISIBLE) {
            ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
            if (imageLayout != null) {
                if (color == -1) {
                    imageLayout.setIsMaskColor(false);
                } else {
                    imageLayout.setIsMaskColor(true);
                    imageLayout.setMaskColor(color);
                }
                imageLayout.invalidate();
            }
        }
    }

    /**
     * Told whether the selection frame is showing after each tap changes it.
     */
    public interface SelectedEditListener {
        void onEditStateChanged(boolean isEdit);
    }
}
