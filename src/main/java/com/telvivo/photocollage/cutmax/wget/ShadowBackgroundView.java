/*
 * Paints a drop shadow under each image layout of a collage puzzle, choosing an oval, rectangle or
 * path shadow to match how that layout is drawn. onDraw walks puzzle.imageLayouts, shifts each
 * layout's padding rect by the view padding, picks a shadow through setShape, configures it with
 * the shared ZDepthParam and draws it. setPuzzle must run before the first draw, because onDraw
 * iterates puzzle directly. The three shadow objects are created once and reused across layouts
 * and frames.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telvivo.photocollage.cutmax.lib.collage.CircularDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;

public class ShadowBackgroundView extends View {

    public LayoutPuzzle puzzle;
    public ZDepthParam zDepthParam;
    public ShadowOval ovalShadow;
    public ShadowRect rectShadow;
    public ShadowPath pathShadow;

    /**
     * The currently selected shadow among the three; setShape swaps it and makeSquare checks it.
     */
    public Shadow shadow = null;
    public RectF layoutRect;
    /**
     * Corner roundness factor; the rect shadow radius is scale × maxRound × layoutRound, so 2 ×
     * 100 × 0.1 gives 20.
     */
    public float layoutRound = 0.0f;
    public float maxRound = 1000f;

    public ShadowBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        zDepthParam = new ZDepthParam();
        zDepthParam.setZDepth(getContext(), ZDepth.Depth3);
        ovalShadow = new ShadowOval();
        rectShadow = new ShadowRect();
        pathShadow = new ShadowPath();
        shadow = rectShadow;
        layoutRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Switches to a software layer so the BlurMaskFilter blur on the shadow paints is
        // rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        for (ImageLayout imageLayout : puzzle.imageLayouts) {
            imageLayout.getPaddingRect(layoutRect);
            // Shifting by the view padding moves the layout rect into this view's coordinates.
            layoutRect.left += getPaddingLeft();
            layoutRect.right += getPaddingLeft();
            layoutRect.top += getPaddingTop();
            layoutRect.bottom += getPaddingTop();
            rectShadow.radius = (CollageConfig.getInstance().scale * (maxRound * layoutRound));

            // Circular layouts get an oval shadow, path-masked layouts get a path shadow, and all
            // others get a rectangle.
            setShape(imageLayout.getLayoutDraw() instanceof CircularDrawExecutor ? ShadowMode.OVAL
                    : imageLayout.getLayoutDraw() instanceof PathMaskDrawExecutor ? ShadowMode.PATH : ShadowMode.RECT);

            // Must follow setShape, because makeSquare acts only when the oval shadow is selected.
            makeSquare(layoutRect);
            shadow.setShadowParams(zDepthParam, (int) layoutRect.left, (int) layoutRect.top, (int) layoutRect.right, (int) layoutRect.bottom);
            // The path is set after setShadowParams; ShadowPath translates by the rect's left and
            // top before drawing it.
            if (this.shadow instanceof ShadowPath && imageLayout instanceof LinePathImageLayout) {
                ((ShadowPath) this.shadow).path = ((LinePathImageLayout) imageLayout).getPath();
            }
            if (this.shadow instanceof ShadowPath && imageLayout instanceof ShapePathImageLayout) {
                ((ShadowPath) this.shadow).path = ((ShapePathImageLayout) imageLayout).getDrawPath();
            }
            shadow.draw(canvas);
        }
    }

    /**
     * maxRound follows the puzzle's scale and feeds the corner radius in onDraw.
     */
    public void setPuzzle(LayoutPuzzle puzzle) {
        this.puzzle = puzzle;
        maxRound = puzzle.scale;
    }

    /**
     * For the oval shadow, trims the longer side equally at both ends into a centered square; for
     * example, 100×160 becomes 100×100 with 30 removed from the top and the bottom.
     */
    public final void makeSquare(RectF rect) {
        if (this.shadow != this.ovalShadow) {
            return;
        }
        if (rect.width() < rect.height()) {
            float distance = (rect.height() - rect.width()) / 2;
            rect.top += distance;
            rect.bottom -= distance;
        } else {
            float distance = (rect.width() - rect.height()) / 2;
            rect.left += distance;
            rect.right -= distance;
        }
    }

    public void setLayoutRound(float r) {
        layoutRound = r;
    }


    public enum ShadowMode {
        RECT, OVAL, PATH;

        private ShadowMode() {
        }
    }

    /**
     * Reuses the existing instances and leaves the shadow unchanged if it already matches the
     * mode.
     */
    public void setShape(ShadowMode mode) {
        if (mode == ShadowMode.RECT) {
            if (this.shadow instanceof ShadowRect) {
                return;
            }
            this.shadow = this.rectShadow;
        } else if (mode == ShadowMode.OVAL) {
            if (this.shadow instanceof ShadowOval) {
                return;
            }
            this.shadow = this.ovalShadow;
        } else if (mode == ShadowMode.PATH) {
            if (this.shadow instanceof ShadowPath) {
                return;
            }
            this.shadow = this.pathShadow;
        }
    }

    /**
     * Two-way variant with no path option.
     */
    @Deprecated
    public void setShape(boolean isRect) {
        if (isRect) {
            if (this.shadow instanceof ShadowRect) {
                return;
            }
            this.shadow = this.rectShadow;
        } else {
            if (this.shadow instanceof ShadowOval) {
                return;
            }
            this.shadow = this.ovalShadow;
        }
    }

}
