/*
 * Builds the clip path for a collage cell whose edges are shaped by mask paths, and keeps that
 * path in step with the cell's geometry. rebuildPath copies each ShapeMaskHolder's path into the
 * cell's local coordinates, sizing and placing it by its gravity, and appends it to drawPath. A
 * plain or partly rounded rectangle then fills whatever the edge masks leave. The
 * PathMaskDrawExecutor made in the constructor holds the same drawPath object, so rebuilding it in
 * place changes what is drawn. Each geometry override calls the superclass first and only then
 * rebuilds, because rebuildPath reads innerRect and the padding.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.Gravity;

import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapePathImageLayout extends ImageLayout {
    /**
     * Corner radius as a fraction of a width: the inner rect's width for masks, the remaining
     * fill's width for the fill. For example, 0.1 on a 300-wide inner rect gives a radius of 30; 0
     * keeps square corners.
     */
    public float roundRatio;
    public PathMaskDrawExecutor drawExecutor;
    /**
     * This is reset and refilled rather than replaced, because the draw executor and containsPoint
     * both hold this same object.
     */
    public Path drawPath = new Path();
    /**
     * Each holder supplies a source path and a gravity. rebuildPath transforms only a copy of the
     * source path, so the holder itself is left unchanged.
     */
    public List<ShapeMaskHolder> shapeMasks = new ArrayList();

    public ShapePathImageLayout(Context context) {
        super(context);
        setLayoutDraw(this.drawExecutor = new PathMaskDrawExecutor(this, this.drawPath));
    }

    /**
     * Rebuilds before invalidate so that the redraw sees the new corners.
     */
    public void setLayoutRound(float roundRatio) {
        this.roundRatio = roundRatio;
        rebuildPath();
        invalidate();
    }

    public void rebuildPath() {
        // Moves innerRect to the origin while keeping its size. For example, (20,30,220,430)
        // becomes (0,0,200,400). The original left and top are kept for later shifts back.
        RectF bounds = new RectF();
        bounds.set(this.innerRect);
        float left = bounds.left;
        float top = bounds.top;
        bounds.left = left - left;
        bounds.top = top - top;
        bounds.right -= left;
        bounds.bottom -= top;
        // Part of the layout not taken by the edge masks; it is filled as a plain rectangle
        RectF remaining = new RectF(bounds);
        this.drawPath.reset();
        Iterator it = this.shapeMasks.iterator();
        while (it.hasNext()) {
            ShapeMaskHolder holder = (ShapeMaskHolder) it.next();
            Path sourcePath = holder.path;
            int gravity = holder.gravity;
            Path path = new Path(sourcePath);
            RectF maskBounds = new RectF();
            path.computeBounds(maskBounds, false);
            // The mask is scaled evenly to the full width, then moved down so its bottom meets the
            // cell's bottom. For example, a 100x20 mask in a 200x400 cell becomes 200x40, is
            // shifted down by 360, and the fill loses 40 at the bottom.
            if (gravity == Gravity.BOTTOM) {
                float scale = bounds.width() / maskBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                float offset = bounds.height() - maskBounds.height();
                remaining.bottom -= maskBounds.height();
                Matrix translate = new Matrix();
                translate.setTranslate(0.0f, offset);
                path.transform(translate);
            } else if (gravity == Gravity.TOP) {
                float scale = bounds.width() / maskBounds.width();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                float remainingTop = remaining.top;
                remaining.top = maskBounds.height() + remainingTop;
                Matrix translate = new Matrix();
                translate.setTranslate(0.0f, 0.0f);
                path.transform(translate);
            } else if (gravity == Gravity.RIGHT) {
                float scale = bounds.height() / maskBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                float offset = bounds.width() - maskBounds.width();
                remaining.right -= maskBounds.width();
                Matrix translate = new Matrix();
                translate.setTranslate(offset, 0.0f);
                path.transform(translate);
            } else if (gravity == Gravity.LEFT) {
                float scale = bounds.height() / maskBounds.height();
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                float remainingLeft = remaining.left;
                remaining.left = maskBounds.width() + remainingLeft;
                Matrix translate = new Matrix();
                translate.setTranslate(0.0f, 0.0f);
                path.transform(translate);
            } else if (gravity == Gravity.NO_GRAVITY) {
                float size = CollageConfig.getInstance().scale * 1000.0f;
                getPaddingLayout();
                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                Path framePath = new Path();
                if (this.roundRatio != 0.0f) {
                    float radius = this.innerRect.width() * this.roundRatio;
                    framePath.addRoundRect(this.innerRect, radius, radius, Path.Direction.CCW);
                } else {
                    framePath.addRect(this.innerRect, Path.Direction.CCW);
                }
                int side = (int) size;
                // Region.setPath clips to the given region, so any part of either shape outside
                // 0..side on either axis is dropped before the intersection.
                Region region = new Region(0, 0, side, side);
                Region maskRegion = new Region(0, 0, side, side);
                maskRegion.setPath(path, new Region(0, 0, side, side));
                region.setPath(framePath, new Region(0, 0, side, side));
                region.op(maskRegion, Region.Op.INTERSECT);
                // RegionIterator yields the rectangles that make up the region. Their union is a
                // stepped outline at whole-pixel precision.
                RegionIterator regionIterator = new RegionIterator(region);
                Rect rect = new Rect();
                Path clippedPath = new Path();
                while (regionIterator.next(rect)) {
                    clippedPath.addRect(new RectF(rect), Path.Direction.CCW);
                }
                Matrix translate = new Matrix();
                translate.setTranslate(-left, -top);
                clippedPath.transform(translate);
                this.drawPath.addPath(clippedPath);
                continue;
            } else if (gravity == Gravity.CENTER) {
                Matrix matrix = new Matrix();
                if (this.innerRect.width() < this.innerRect.height()) {
                    float scale = this.innerRect.width() / maskBounds.width();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate(0.0f, (this.innerRect.height() - (maskBounds.height() * scale)) / 2.0f);
                } else {
                    float scale = this.innerRect.height() / maskBounds.height();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((this.innerRect.width() - (maskBounds.width() * scale)) / 2.0f, 0.0f);
                }
                path.transform(matrix);
                path.computeBounds(maskBounds, false);
                Path framePath = new Path();
                // With rounding, the mask is intersected with a rounded frame at the origin, using
                // the NO_GRAVITY region method in a square as large as the longer side. Without
                // rounding, control falls through to the shared addPath with the mask alone.
                if (this.roundRatio != 0.0f) {
                    float radius = this.innerRect.width() * this.roundRatio;
                    RectF frameRect = new RectF(this.innerRect);
                    frameRect.left -= left;
                    frameRect.top -= top;
                    frameRect.right -= left;
                    frameRect.bottom -= top;
                    framePath.addRoundRect(frameRect, radius, radius, Path.Direction.CCW);
                    float size = Math.max(this.innerRect.width(), this.innerRect.height());
                    int side = (int) size;
                    Region region = new Region(0, 0, side, side);
                    Region maskRegion = new Region(0, 0, side, side);
                    maskRegion.setPath(path, new Region(0, 0, side, side));
                    region.setPath(framePath, new Region(0, 0, side, side));
                    region.op(maskRegion, Region.Op.INTERSECT);
                    RegionIterator regionIterator = new RegionIterator(region);
                    Rect rect = new Rect();
                    Path clippedPath = new Path();
                    while (regionIterator.next(rect)) {
                        clippedPath.addRect(new RectF(rect), Path.Direction.CCW);
                    }
                    this.drawPath.addPath(clippedPath);
                    continue;
                }
            } else {
                continue;
            }
            this.drawPath.addPath(path);
        }
        // With rounding and exactly one mask, the fill is rounded only on the side away from the
        // mask. The radii array holds x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so a BOTTOM mask rounds the top two corners. CENTER and NO_GRAVITY match no
        // case here, so no fill is added for them.
        if (this.roundRatio != 0.0f && this.shapeMasks.size() == 1) {
            int firstGravity = this.shapeMasks.get(0).gravity;
            // For example, a 200-wide fill with roundRatio 0.1 gets a radius of 20.
            float radius = remaining.width() * this.roundRatio;
            if (firstGravity == Gravity.BOTTOM) {
                this.drawPath.addRoundRect(remaining, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CCW);
            } else if (firstGravity == Gravity.TOP) {
                this.drawPath.addRoundRect(remaining, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, Path.Direction.CCW);
            } else if (firstGravity == Gravity.RIGHT) {
                this.drawPath.addRoundRect(remaining, new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius}, Path.Direction.CCW);
            } else if (firstGravity == Gravity.LEFT) {
                this.drawPath.addRoundRect(remaining, new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f}, Path.Direction.CCW);
            }
        } else {
            // A single CENTER or NO_GRAVITY mask is the whole shape, so no fill is added. With no
            // masks at all, remaining still equals bounds and the whole cell is filled.
            if (this.shapeMasks.size() != 1 || (this.shapeMasks.get(0).gravity != Gravity.CENTER && this.shapeMasks.get(0).gravity != Gravity.NO_GRAVITY)) {
                this.drawPath.addRect(remaining, Path.Direction.CCW);
            }
        }
        this.drawPath.close();
    }

    @Override
    public void moveLeft(float distance) {
        super.moveLeft(distance);
        rebuildPath();
    }

    @Override
    public void moveRight(float distance) {
        super.moveRight(distance);
        rebuildPath();
    }

    @Override
    public void moveTop(float distance) {
        super.moveTop(distance);
        rebuildPath();
    }

    @Override
    public void moveBottom(float distance) {
        super.moveBottom(distance);
        rebuildPath();
    }

    @Override
    public void setLocationRect(RectF rect) {
        super.setLocationRect(rect);
        rebuildPath();
    }

    /**
     * The NO_GRAVITY branch offsets its mask by the padding, so the path is rebuilt and a new
     * layout pass is requested.
     */
    @Override
    public void setPaddingLayout(float padding) {
        super.setPaddingLayout(padding);
        rebuildPath();
        requestLayout();
    }

    /**
     * Tests against the drawn shape, not just the rectangle. A point inside locationRect is moved
     * into local coordinates, and drawPath is rasterised into a Region clipped to its own bounds.
     * Coordinates are truncated to ints, so x = 10.9 tests pixel column 10.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        Region region = new Region();
        Path path = this.drawPath;
        if (path == null) {
            return false;
        }
        RectF pathBounds = new RectF();
        if (this.locationRect.contains(x, y)) {
            RectF location = this.locationRect;
            x -= location.left;
            y -= location.top;
            path.computeBounds(pathBounds, true);
            region.setPath(this.drawPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
            return region.contains((int) x, (int) y);
        }
        return false;
    }

    public Path getDrawPath() {
        return this.drawPath;
    }
}
