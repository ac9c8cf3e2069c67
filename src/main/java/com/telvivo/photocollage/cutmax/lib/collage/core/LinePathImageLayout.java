/*
 * Turns an ordered, cyclic list of LayoutLine objects into a polygon-shaped mask for an image
 * layout. Each vertex is where one line meets the next in the list, with the last line wrapping to
 * the first. rebuildLayout scales and pads cloned lines, recomputes the vertices and stores their
 * bounds in pathBounds and the location rectangle. It then writes the polygon, optionally with
 * quadratic rounded corners, into the path shared with the PathMaskDrawExecutor that draws it.
 * setPaddingLayout updates handler offsets, runs applyChangeHandlers, then rebuilds and
 * invalidates. containsPoint hit-tests against the same path and pathBounds.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinePathImageLayout extends ImageLayout {
    /**
     * 0 gives sharp corners; otherwise the corner length is layoutRound * CollageConfig scale *
     * 500, capped per edge in rebuildLayout.
     */
    public float layoutRound;

    /**
     * Multipliers applied to every line coordinate in rebuildLayout before padding; x and y are
     * scaled independently.
     */
    public float scaleX = 1;
    public float scaleY = 1;

    /**
     * Lines must be listed in order around the shape, with consecutive lines not parallel. For
     * parallel lines intersectLines divides by zero and the vertex becomes infinite or NaN.
     */
    public List<LayoutLine> lineList;

    /**
     * May be null, in which case applyChangeHandlers and setPaddingLayout skip all handler work.
     */
    public List<ChangeLineHandler> handlers;

    /**
     * Also held as maskDrawExecutor.maskPath. rebuildLayout resets and refills this same object in
     * coordinates relative to the top-left of pathBounds.
     */
    public Path path;
    public PathMaskDrawExecutor maskDrawExecutor;
    /**
     * After rebuildLayout this holds the padded vertices in layout coordinates, where vertex i is
     * the meeting point of line i and line i + 1.
     */
    public List<PointF> vertexPointList;
    /**
     * Holds three points per corner (curve start, control vertex, curve end) in layout
     * coordinates; it is filled only when layoutRound is not 0.
     */
    public List<PointF> bezierPointList;
    /**
     * Holds the scaled but unpadded vertices from the last rebuild.
     */
    public List<PointF> oriVertexPointList;

    /**
     * Maps a line name to "top", "left", "bottom" or "right", choosing which side padding moves
     * that line. Lines with no entry, or with any other value, stay in place.
     */
    public Map<String, String> paddingOrientation;

    public float linePadding = 0;

    /**
     * Rectangle of the padded polygon in layout coordinates; containsPoint and getPaddingRect read
     * it.
     */
    public RectF pathBounds = new RectF();

    public LinePathImageLayout(Context context) {
        super(context);
        lineList = new ArrayList();
        path = new Path();
        maskDrawExecutor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(maskDrawExecutor);
        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    /**
     * Points both the field and the executor's mask at mPath, so drawing and rebuildLayout share
     * one Path.
     */
    public void setPath(Path mPath) {
        path = mPath;
        maskDrawExecutor.maskPath = mPath;
    }

    /**
     * The order matters. Raw vertices are found first, then scaled copies. Scaled and padded
     * clones of the lines give the final vertices, whose bounds become pathBounds. The drawn
     * path is then rebuilt relative to that rectangle, with or without rounded corners.
     */
    public void rebuildLayout() {
        vertexPointList.clear();
        bezierPointList.clear();
        oriVertexPointList.clear();
        path.reset();

        // First pass, on the original unscaled lines.
        for (int j = 0; j < lineList.size(); j++) {
            LayoutLine cLayoutLine = lineList.get(j);
            LayoutLine nLayoutLine = null;
            if (j == lineList.size() - 1) {
                nLayoutLine = lineList.get(0);
            } else {
                nLayoutLine = lineList.get(j + 1);
            }

            PointF cPointF = intersectLines(cLayoutLine, nLayoutLine);

            // Each vertex is recorded on both lines that form it.
            cLayoutLine.crossoverList.add(new PointF(cPointF.x, cPointF.y));
            nLayoutLine.crossoverList.add(new PointF(cPointF.x, cPointF.y));
            vertexPointList.add(cPointF);
            oriVertexPointList.add(new PointF(cPointF.x, cPointF.y));
        }
        //scale
        for (PointF pointF : oriVertexPointList) {
            // Only the copies in oriVertexPointList are scaled; vertexPointList keeps the unscaled
            // points until it is cleared below.
            pointF.x = pointF.x * scaleX;
            pointF.y = pointF.y * scaleY;
        }

        // The clones are padded so that lineList keeps its original positions for the next
        // rebuild. The clones also start with isPublic false, so moveThrough never rejects a move
        // on border grounds here.
        List<LayoutLine> tmpList = new ArrayList<>();
        for (LayoutLine layoutLine : lineList) {
            tmpList.add(layoutLine.clone());
        }

        for (int i = 0; i < tmpList.size(); i++) {
            LayoutLine layoutLine = tmpList.get(i);
            //scale
            layoutLine.setPoints(
                    layoutLine.fPoint.x * scaleX, layoutLine.fPoint.y * scaleY,
                    layoutLine.ePoint.x * scaleX, layoutLine.ePoint.y * scaleY
            );
            //padding
            if (linePadding != 0) {
                // newPoint is the midpoint of the scaled line. fPoint and ePoint are that midpoint
                // moved linePadding to either side across the line.
                PointF newPoint = new PointF(
                        (layoutLine.fPoint.x + (layoutLine.ePoint.x - layoutLine.fPoint.x) / 2),
                        (layoutLine.fPoint.y + (layoutLine.ePoint.y - layoutLine.fPoint.y) / 2)
                );
                //垂直线移动padding
                PointF fPoint = null, ePoint = null;
                if (layoutLine.fPoint.x == layoutLine.ePoint.x) {
                    fPoint = new PointF(
                            (newPoint.x - linePadding),
                            newPoint.y
                    );
                    ePoint = new PointF(
                            (newPoint.x + linePadding),
                            newPoint.y
                    );

                }
                //水平线移动padding
                else if (layoutLine.fPoint.y == layoutLine.ePoint.y) {
                    fPoint = new PointF(
                            newPoint.x,
                            (newPoint.y - linePadding)
                    );
                    ePoint = new PointF(
                            newPoint.x,
                            (newPoint.y + linePadding)
                    );

                }
                // 有倾斜
                else {
                    // sin(90°) is 1, so paddingLayoutLength equals linePadding.
                    double tDown = Math.sin(Math.toRadians(90d));
                    // x and y are linePadding times sin(angle) and cos(angle), a step
                    // perpendicular to the line. With k < 0 the line runs along (cos, -sin) and
                    // (sin, cos) is normal to it; with k > 0, (sin, -cos) is. At angle 45 with
                    // padding 10, both x and y are about 7.07.
                    double paddingLayoutLength = linePadding / tDown;
                    //沿线条的法线方向偏移padding
                    double x = Math.abs(Math.sin(Math.toRadians(layoutLine.angle)) * paddingLayoutLength);
                    double y = Math.abs(Math.sin(Math.toRadians((90 - layoutLine.angle))) * paddingLayoutLength);
                    if (layoutLine.k < 0) {
                        //x- y-
                        fPoint = new PointF(
                                newPoint.x - (float) x,
                                newPoint.y - (float) y
                        );
                        //x+ y+
                        ePoint = new PointF(
                                newPoint.x + (float) x,
                                newPoint.y + (float) y
                        );
                    } else {
                        //x+ y-
                        fPoint = new PointF(
                                newPoint.x + (float) x,
                                newPoint.y - (float) y
                        );
                        //x- y+
                        ePoint = new PointF(
                                newPoint.x - (float) x,
                                newPoint.y + (float) y
                        );

                    }
                }

                // In every branch fPoint is the offset point with the smaller y, or the smaller x
                // for a vertical line, which is why "top" and "left" pick it.
                PointF moveMapping = null;
                if (paddingOrientation != null) {
                    String lineId = layoutLine.name;
                    String orientation = paddingOrientation.get(lineId);
                    if ("top".equals(orientation) || "left".equals(orientation)) {
                        moveMapping = fPoint;
                    } else if ("bottom".equals(orientation) || "right".equals(orientation)) {
                        moveMapping = ePoint;
                    } else {
                        moveMapping = null;
                    }

                    // A null moveMapping makes moveThrough return false and leave the clone
                    // unmoved. With paddingOrientation null, no line is moved even when
                    // linePadding is set.
                    layoutLine.moveThrough(moveMapping);
                }
            }
        }
        //create path
        vertexPointList.clear();
        this.path.reset();
        boolean isFirst = true;
        // Second pass, on the scaled and padded clones. This path is temporary and exists only to
        // measure pathBounds before it is reset.
        for (int j = 0; j < tmpList.size(); j++) {
            LayoutLine cLayoutLine = tmpList.get(j);
            LayoutLine nLayoutLine = null;
            if (j == tmpList.size() - 1) {
                nLayoutLine = tmpList.get(0);
            } else {
                nLayoutLine = tmpList.get(j + 1);
            }
            PointF cPointF = intersectLines(cLayoutLine, nLayoutLine);
            vertexPointList.add(cPointF);
            if (isFirst) {
                path.moveTo(cPointF.x, cPointF.y);
                isFirst = false;
            } else {
                path.lineTo(cPointF.x, cPointF.y);
            }
        }
        path.close();
        //get path bounding rect
        pathBounds.set(0, 0, 0, 0);
        // After the bounds are taken the path is reset. The path that is finally drawn is offset
        // by pathBounds's top-left corner.
        path.computeBounds(pathBounds, false);
        setLocationRect(pathBounds);
        path.reset();
        if (layoutRound != 0) {
            // For vertex i, sPoint lies on line i toward the previous vertex and ePoint lies on
            // line i + 1 toward the next. The path runs straight to sPoint, then curves to ePoint
            // with the vertex as control point. For example, layoutRound 0.1 and scale 1 give
            // round 50, and an edge of length 60 caps it at 30.
            float range = CollageConfig.getInstance().scale * 500;
            boolean isFirstPoint = true;
            for (int i = 0; i < tmpList.size(); i++) {
                LayoutLine cLine = ((LayoutLine) tmpList.get(i));
                LayoutLine nLine;
                PointF cPoint, nPoint, oPoint;
                cPoint = new PointF(
                        vertexPointList.get(i).x - pathBounds.left,
                        vertexPointList.get(i).y - pathBounds.top
                );
                PointF sPoint, ePoint;
                if (i == tmpList.size() - 1) {
                    nLine = ((LayoutLine) tmpList.get(0));
                    nPoint = new PointF(vertexPointList.get(0).x - pathBounds.left, vertexPointList.get(0).y - pathBounds.top);
                } else {
                    nLine = ((LayoutLine) tmpList.get(i + 1));
                    nPoint = new PointF(vertexPointList.get(i + 1).x - pathBounds.left, vertexPointList.get(i + 1).y - pathBounds.top);
                }
                if (i == 0) {
                    oPoint = new PointF(vertexPointList.get(vertexPointList.size() - 1).x - pathBounds.left, vertexPointList.get(vertexPointList.size() - 1).y - pathBounds.top);
                } else {
                    oPoint = new PointF(vertexPointList.get(i - 1).x - pathBounds.left, vertexPointList.get(i - 1).y - pathBounds.top);
                }

                sPoint = new PointF(-1, -1);
                //当前顶点，也是贝塞尔曲线的控制点
                PointF fPoint = new PointF(vertexPointList.get(i).x - pathBounds.left, vertexPointList.get(i).y - pathBounds.top);
                ePoint = new PointF(-1, -1);

                float round = layoutRound * range;
                double sLength = Math.pow(cPoint.x - oPoint.x, 2);
                double sLength2 = Math.pow(cPoint.y - oPoint.y, 2);
                double sLength3 = Math.sqrt(sLength + sLength2);
                // Capping at half the edge length keeps the curves from the two ends of one edge
                // from overlapping.
                if (sLength3 / 2d < round) {
                    round = (float) sLength3 / 2;
                }
                //设置sPoint
                if (cLine.fPoint.x == cLine.ePoint.x) {
                    sPoint.x = fPoint.x;
                    sPoint.y = fPoint.y - round;
                    if (!(Math.min(cPoint.y, oPoint.y) <= sPoint.y
                            && sPoint.y < Math.max(cPoint.y, oPoint.y))) {
                        //改为y+round
                        sPoint.y = fPoint.y + round;
                    }
                } else if (cLine.fPoint.y == cLine.ePoint.y) {
                    sPoint.y = fPoint.y;
                    sPoint.x = fPoint.x - round;
                    if (!(Math.min(cPoint.x, oPoint.x) <= sPoint.x
                            && sPoint.x < Math.max(cPoint.x, oPoint.x))) {
                        //改为x+round
                        sPoint.x = fPoint.x + round;
                    }
                } else {
                    // x and y are round times cos(angle) and sin(angle), a step of length round
                    // along the line; their signs follow the direction of the slope.
                    double tDown = Math.sin(Math.toRadians(90d));
                    double paddingLayoutLength = round / tDown;
                    //按x轴方向偏移padding
                    double x = Math.abs(Math.sin(Math.toRadians((90 - cLine.angle))) * paddingLayoutLength);
                    double y = Math.abs(Math.sin(Math.toRadians(cLine.angle)) * paddingLayoutLength);
                    if (cLine.k < 0) {
                        //top-left -> to x- y+
                        sPoint.x = fPoint.x - (float) x;
                        sPoint.y = fPoint.y + (float) y;
                    } else {
                        //top-left -> to x- y-
                        sPoint.x = fPoint.x - (float) x;
                        sPoint.y = fPoint.y - (float) y;

                    }

                    if (!isInBoundingBox(cPoint, oPoint, sPoint)) {
                        if (cLine.k < 0) {
                            //top-left -> to x+ y-
                            sPoint.x = fPoint.x + (float) x;
                            sPoint.y = fPoint.y - (float) y;
                        } else {
                            //top-left -> to x+ y+
                            sPoint.x = fPoint.x + (float) x;
                            sPoint.y = fPoint.y + (float) y;
                        }
                    }
                }
                // round is recomputed from layoutRound because the previous edge may have capped
                // it.
                round = layoutRound * range;
                sLength = Math.pow(cPoint.x - nPoint.x, 2);
                sLength2 = Math.pow(cPoint.y - nPoint.y, 2);
                sLength3 = Math.sqrt(sLength + sLength2);
                if (sLength3 / 2d < round) {
                    round = (float) sLength3 / 2;
                }
                //设置ePoint
                if (nLine.fPoint.x == nLine.ePoint.x) {
                    ePoint.x = fPoint.x;
                    ePoint.y = fPoint.y - round;
                    if (!(Math.min(cPoint.y, nPoint.y) <= ePoint.y
                            && ePoint.y < Math.max(cPoint.y, nPoint.y))) {
                        //改为y+round
                        ePoint.y = fPoint.y + round;
                    }
                } else if (nLine.fPoint.y == nLine.ePoint.y) {
                    ePoint.y = fPoint.y;
                    ePoint.x = fPoint.x - round;
                    if (!(Math.min(cPoint.x, nPoint.x) <= ePoint.x
                            && ePoint.x < Math.max(cPoint.x, nPoint.x))) {
                        //改为x+round
                        ePoint.x = fPoint.x + round;
                    }
                } else {
                    double tDown = Math.sin(Math.toRadians(90d));
                    double paddingLayoutLength = round / tDown;
                    //按x轴方向偏移padding
                    double x = Math.abs(Math.sin(Math.toRadians((90 - nLine.angle))) * paddingLayoutLength);
                    double y = Math.abs(Math.sin(Math.toRadians(nLine.angle)) * paddingLayoutLength);
                    if (nLine.k < 0) {
                        //top-left -> to x+ y-
                        ePoint.x = fPoint.x + (float) x;
                        ePoint.y = fPoint.y - (float) y;

                    } else {
                        //top-left -> to x+ y+
                        ePoint.x = fPoint.x + (float) x;
                        ePoint.y = fPoint.y + (float) y;

                    }
                    if (!isInBoundingBox(cPoint, nPoint, ePoint)) {
                        if (nLine.k < 0) {
                            //top-left -> to x- y+
                            ePoint.x = fPoint.x - (float) x;
                            ePoint.y = fPoint.y + (float) y;

                        } else {
                            //top-left -> to x- y-
                            ePoint.x = fPoint.x - (float) x;
                            ePoint.y = fPoint.y - (float) y;

                        }
                    }
                }
                if (isFirstPoint) {
                    path.moveTo(sPoint.x, sPoint.y);
                    isFirstPoint = false;
                } else {
                    path.lineTo(sPoint.x, sPoint.y);
                }
                path.quadTo(fPoint.x, fPoint.y, ePoint.x, ePoint.y);
                // Adding the corner of pathBounds back stores these points in layout coordinates.
                this.bezierPointList.add(new PointF(
                        sPoint.x + pathBounds.left,
                        sPoint.y + pathBounds.top));
                this.bezierPointList.add(new PointF(
                        fPoint.x + pathBounds.left,
                        fPoint.y + pathBounds.top));
                this.bezierPointList.add(new PointF(
                        ePoint.x + pathBounds.left,
                        ePoint.y + pathBounds.top));
            }
        } else {
            boolean isFirstPoint = true;
            // Without rounding, the path is the plain polygon through the padded vertices, shifted
            // by the corner of pathBounds.
            for (PointF point : vertexPointList) {
                if (isFirstPoint) {
                    path.moveTo(
                            point.x - pathBounds.left,
                            point.y - pathBounds.top);
                    isFirstPoint = false;
                } else {
                    path.lineTo(
                            point.x - pathBounds.left,
                            point.y - pathBounds.top);
                }
            }
        }
        // close adds the edge back to the start, which with rounded corners is the straight
        // segment from the last curve end to the first sPoint.
        path.close();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Inclusive axis-aligned test: true when c lies within the rectangle spanned by a and b, edges
     * included.
     */
    public final boolean isInBoundingBox(PointF a, PointF b, PointF c) {
        float minX = Math.min(a.x, b.x);
        float maxX = Math.max(a.x, b.x);
        float minY = Math.min(a.y, b.y);
        float maxY = Math.max(a.y, b.y);

        if ((minX <= c.x && c.x <= maxX) && (minY <= c.y && c.y <= maxY)) {
            return true;
        }
        return false;
    }

    /**
     * val is the handler line's axis intercept, as in LayoutLine.moveThrough. The limit is shifted
     * by twice the offset according to undoMode. Above the result the mode action runs; otherwise,
     * including equality, the redoMode action runs. For example, limit 100, offset 5 and undoMode
     * ADD give condition 110, so val 120 runs mode and val 105 runs redoMode.
     */
    public void applyChangeHandlers() {
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                float val;
                if (handler.limitFromY) {
                    val = -(handler.line.c / handler.line.b);
                } else {
                    val = -(handler.line.c / handler.line.a);
                }
                float condition = handler.limit;
                if (handler.undoMode == ChangeLineHandler.ChangeMode.ADD) {
                    condition += 2 * handler.offset;
                } else if (handler.undoMode == ChangeLineHandler.ChangeMode.DEL) {
                    condition -= 2 * handler.offset;
                }
                if (val > condition) {
                    if (handler.mode == ChangeLineHandler.ChangeMode.ADD) {
                        handler.addLines();
                    } else if (handler.mode == ChangeLineHandler.ChangeMode.DEL) {
                        handler.removeLines();
                    }
                } else if (val > condition) {
                } else {
                    if (handler.redoMode == ChangeLineHandler.ChangeMode.ADD) {
                        handler.addLines();
                    } else if (handler.redoMode == ChangeLineHandler.ChangeMode.DEL) {
                        handler.removeLines();
                    }
                }
            }
        }
    }

    @Override
    public void setPaddingLayout(float padding) {
        linePadding = padding;
        // Offsets are set before applyChangeHandlers because each handler's condition reads
        // offset. rebuildLayout then recomputes the vertices and pathBounds with the new
        // linePadding.
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.offset = padding;
            }
        }

        applyChangeHandlers();
        //Need adjust layout size for padding
        rebuildLayout();
        invalidate();
    }

    /**
     * Empty here: in this class padding reaches the shape only through setPaddingLayout and
     * linePadding.
     */
    @Override
    public void moveTop(float padding) {
    }

    @Override
    public void moveBottom(float padding) {
    }

    @Override
    public void moveLeft(float padding) {
    }

    @Override
    public void moveRight(float padding) {
    }

    /**
     * x and y are in the same coordinates as pathBounds. The quick bounds test runs first, then
     * the point is shifted into the path's own coordinates and truncated to ints for the Region
     * test. The Region is clipped to the path's bounds, so an empty path yields false.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        Region region = new Region();
        if (path == null) {
            return false;
        }

        RectF pathRect = new RectF();
        //检查坐标是否存在于区域
        if (!pathBounds.contains(x, y)) {
            return false;
        }
        //region校正位置
        x = x - pathBounds.left;
        y = y - pathBounds.top;
        // Path - set path boundary
        path.computeBounds(pathRect, true);
        //构建判断区域
        region.setPath(path, new Region((int) pathRect.left, (int) pathRect.top, (int) pathRect.right, (int) pathRect.bottom));
        return region.contains((int) x, (int) y);
    }

    @Override
    public float getPaddingLayout() {
        return linePadding;
    }

    /**
     * Fills the caller's rectangle with pathBounds rather than handing out the field.
     */
    @Override
    public void getPaddingRect(RectF padding) {
        padding.set(pathBounds);
    }

    /**
     * These getters return the live lists and path, not copies; rebuildLayout clears and refills
     * them in place.
     */
    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    public List<ChangeLineHandler> getHandlers() {
        return handlers;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    public List<LayoutLine> getLineList() {
        return lineList;
    }

    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }

    public Path getPath() {
        return path;
    }

    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    public void setHandlers(List<ChangeLineHandler> handlers) {
        this.handlers = handlers;
    }

    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
    }

    /**
     * The list itself is kept. rebuildLayout adds crossover points to its lines and pads clones,
     * leaving the lines' positions unchanged.
     */
    public void setLineList(List<LayoutLine> lineList) {
        this.lineList = lineList;
    }

    public void setPaddingOrientation(Map<String, String> paddingOrientation) {
        this.paddingOrientation = paddingOrientation;
    }

    /**
     * Solves a1x + b1y = -c1 and a2x + b2y = -c2 by Cramer's rule. A vertical line x = 10 (a = L,
     * b = 0, c = -10L) and a horizontal line y = 20 (a = 0, b = -L, c = 20L) give denominator -L²,
     * so x = 10 and y = 20. Parallel lines make the denominator 0.
     */
    public final PointF intersectLines(LayoutLine cLayoutLine, LayoutLine nLayoutLine) {
        return new PointF(
                (cLayoutLine.b * nLayoutLine.c - nLayoutLine.b * cLayoutLine.c) / (cLayoutLine.a * nLayoutLine.b - nLayoutLine.a * cLayoutLine.b),
                (cLayoutLine.c * nLayoutLine.a - nLayoutLine.c * cLayoutLine.a) / (cLayoutLine.a * nLayoutLine.b - nLayoutLine.a * cLayoutLine.b)
        );
    }


}
