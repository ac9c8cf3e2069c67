/*
 * Shows an image with a CutoutView overlay on top of it, keeps both views sized to the image as
 * displayed, and turns either a hand-drawn outline or a shape from assets into a cut-out bitmap.
 * The constructor inflates the layout and, 300 ms later, runs adjustSize so both children match
 * the image's on-screen size. Callers supply the image through setEditBitmap and a shape through
 * setShapeBitmap. getResultBitmap then reads cutoutView's drawMode, points, shapeIndex and
 * baseMatrix, builds a path, masks the image with it and crops to the path's bounds. The shifted
 * path is stored back in cutoutView and copied into the path field.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.collage.SvgPathParser;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class CutoutLayout extends FrameLayout {

    public ImageView editImageView;
    public CutoutView cutoutView;
    public ProgressBar progressBar;
    public View bgProgressBar;

    /**
     * Set by adjustSize: the image's scaled size when editImageView has a drawable, otherwise this
     * layout's own size.
     */
    public int layoutWidth;
    public int layoutHeight;
    public Bitmap editBitmap;

    /**
     * Null until the first getResultBitmap call that gets past the empty-image check; it then
     * holds whatever cutoutView.getPath() returns.
     */
    public Path path;

    public Path getPath() {
        return path;
    }

    /**
     * 保持原始的width和height的比例不变，宽或者高任一个固定值，对图片进行，居中或者经全显示
     */
    public CutoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_cutout, this, true);
        editImageView = findViewById(R.id.img_edit);
        cutoutView = (CutoutView) findViewById(R.id.cutout_view);
        progressBar = findViewById(R.id.progressBar);
        bgProgressBar = findViewById(R.id.bg_progressbar);
        // adjustSize runs only this once, from the constructor; setEditBitmap does not call it, so
        // code that changes the image later must call adjustSize itself to resize the children.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustSize(CutoutLayout.this);
            }
        }, 300);
    }

    public void setDraw(boolean draw) {
        cutoutView.setDraw(draw);
    }

    public void setEditBitmap(Bitmap bitmap) {
        // The current bitmap is recycled before the new one is stored, so the caller must pass a
        // different Bitmap object and must not use the old one afterwards.
        if (this.editBitmap != null && !this.editBitmap.isRecycled()) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        this.editBitmap = bitmap;
        editImageView.setImageBitmap(bitmap);
    }

    /**
     * The old shape bitmap is recycled. The index becomes shapeIndex, which getResultBitmap later uses
     * to pick "shape/path/<index>.xml" from assets.
     */
    public void setShapeBitmap(Bitmap bitmap, int shapeIndex) {
        CutoutView view = this.cutoutView;
        if (view.maskBitmap != null && !view.maskBitmap.isRecycled()) {
            view.maskBitmap.recycle();
        }
        view.maskBitmap = bitmap;
        // shapeIndex is read only by getResultBitmap's shape branch, when drawMode is false.
        view.shapeIndex = shapeIndex;
        view.invalidate();
    }

    public void setMaskBitmap(Bitmap bitmap) {
        cutoutView.setMaskBitmap(bitmap);
    }

    /**
     * Builds the cutout at editImageView's on-screen size, then crops it to the path's bounding
     * box. The stored path is shifted into the crop's coordinates. editBitmap stays set and shown,
     * so the layout can still be drawn and cut again. The view must already have a nonzero width
     * and height, or createBitmap throws.
     */
    public Bitmap getResultBitmap() {
        // With no image, a blank 20x20 bitmap comes back and the path field is left as it was.
        if (editBitmap == null) {
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        }
        // This matrix maps bitmap pixels to view pixels. Drawing editBitmap through it on a canvas
        // the size of the view reproduces what is on screen, so the path and the image share view
        // coordinates.
        Matrix imageMatrix = editImageView.getImageMatrix();
        int width = editImageView.getWidth();
        int height = editImageView.getHeight();
        Bitmap bitmap;
        Bitmap cropBitmap;
        // drawMode picks freehand points or the asset shape. Both branches then run the same
        // steps: clip the path to the view, measure its bounds, shift it, mask the image and crop.
        if (cutoutView.drawMode) {
            // 手绘模式：按用户绘制的点生成裁剪路径
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // Only one fallback: a second OutOfMemoryError on the 4444 config propagates to
                // the caller.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);
            // The offscreen layer gives SRC_IN below a clean
            // transparent destination to work against.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, null, Canvas.ALL_SAVE_FLAG);
            // Clear no flags and set anti-alias plus bitmap filtering.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            List<PointF> points = cutoutView.points;
            if (points.size() > 0) {
                // 回到起点以闭合路径
                points.add(points.size(), points.get(0));
                cutoutView.drawPath.reset();
                cutoutView.shapePath.reset();
                cutoutView.drawPath.moveTo(points.get(0).x, points.get(0).y);
                // minX and minY let shapePath hold the same outline moved to the origin. For
                // example, points (50,80), (120,40) and (90,150) give minX=50 and minY=40, so
                // shapePath starts at (0,40).
                float minX = points.get(0).x;
                for (int i = 1; i < points.size(); i++) {
                    if (points.get(i).x < minX) {
                        minX = points.get(i).x;
                    }
                }
                float minY = points.get(0).y;
                for (int i = 1; i < points.size(); i++) {
                    if (points.get(i).y < minY) {
                        minY = points.get(i).y;
                    }
                }
                cutoutView.shapePath.moveTo(points.get(0).x - minX, points.get(0).y - minY);
                for (int i = 1; i < points.size(); i++) {
                    int prev = i - 1;
                    // The control point equals the segment's start point. A quadratic curve with
                    // that control traces a straight line, so the outline is a polygon through the
                    // touch points.
                    cutoutView.drawPath.quadTo(points.get(prev).x, points.get(prev).y, points.get(i).x, points.get(i).y);
                    cutoutView.shapePath.quadTo(points.get(prev).x - minX, points.get(prev).y - minY, points.get(i).x - minX, points.get(i).y - minY);
                }
                // The filled outline is the opaque area that SRC_IN keeps image pixels against
                // further down.
                canvas.drawPath(cutoutView.drawPath, paint);
            }
            // On KitKat and newer, the path is first cut to the view rectangle so the bounds below
            // ignore parts drawn off-screen. On older versions only the clamping after the loop
            // bounds them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Path rectPath = new Path();
                rectPath.addRect(0.0f, 0.0f, width, height, Path.Direction.CCW);
                Path clippedPath = new Path();
                clippedPath.op(rectPath, cutoutView.drawPath, Path.Op.INTERSECT);
                cutoutView.drawPath = clippedPath;
            }
            // 沿路径逐像素采样，求出路径的包围盒
            PathMeasure measure = new PathMeasure(cutoutView.drawPath, true);
            float[] pos = new float[2];
            measure.getPosTan(0.0f, pos, null);
            float left = pos[0];
            float right = pos[0];
            float top = pos[1];
            float bottom = pos[1];
            for (float distance = 0.0f; distance < measure.getLength(); distance += 1.0f) {
                measure.getPosTan(distance, pos, null);
                if (pos[0] < left) {
                    left = pos[0];
                }
                if (pos[0] > right) {
                    right = pos[0];
                }
                if (pos[1] < top) {
                    top = pos[1];
                }
                if (pos[1] > bottom) {
                    bottom = pos[1];
                }
            }
            // Clamped to cutoutView's size, which adjustSize makes equal to editImageView's. For
            // example, samples from x=-12 to 340 in a 320-wide view give left 0 and right 320.
            if (left < 0.0f) {
                left = 0.0f;
            }
            if (right > cutoutView.getWidth()) {
                right = cutoutView.getWidth();
            }
            if (top < 0.0f) {
                top = 0.0f;
            }
            if (bottom > cutoutView.getHeight()) {
                bottom = cutoutView.getHeight();
            }
            Matrix matrix = new Matrix();
            // Moves the path so the box's top-left becomes (0,0), matching the crop's coordinates.
            matrix.postTranslate(-left, -top);
            cutoutView.drawPath.transform(matrix);
            cutoutView.setPath(cutoutView.drawPath);
            // SRC_IN keeps image pixels only where the filled path already has alpha, leaving
            // everything else transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(editBitmap, imageMatrix, paint);
            // Merges the masked layer back into bitmap before it is cropped.
            canvas.restoreToCount(saveLayer);
            float cropWidth = right - left;
            float cropHeight;
            if (cropWidth > 0.0f && (cropHeight = bottom - top) > 0.0f) {
                // The casts drop fractions. For example, left 10.7 becomes 10 and a width of 99.6
                // becomes 99.
                cropBitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) cropWidth, (int) cropHeight);
            } else {
                cropBitmap = null;
            }
            if (cropBitmap != null) {
                bitmap = cropBitmap;
            }
        } else {
            // 形状模式：从assets读取形状的SVG路径
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            String pathData;
            try {
                pathData = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(cutoutView.getContext().getAssets().open("shape/path/" + cutoutView.shapeIndex + ".xml")).getDocumentElement()
                        .getElementsByTagName("path").item(0).getAttributes().getNamedItem("d").getNodeValue();
            } catch (Exception e) {
                e.printStackTrace();
                pathData = null;
            }
            SvgPathParser parser = new SvgPathParser();
            try {
                // The data is parsed twice: shapePath becomes the stored outline and fillPath is
                // the one drawn. baseMatrix moves both into view coordinates. If parsing throws,
                // shapePath keeps its earlier value and nothing is filled.
                cutoutView.shapePath = parser.parsePath(pathData);
                cutoutView.shapePath.transform(cutoutView.baseMatrix);
                Path fillPath = parser.parsePath(pathData);
                fillPath.transform(cutoutView.baseMatrix);
                Paint fillPaint = new Paint();
                fillPaint.setStyle(Paint.Style.FILL);
                // Only alpha matters to the SRC_IN draw below, so any opaque colour gives the same
                // result.
                fillPaint.setColor(Color.BLUE);
                canvas.drawPath(fillPath, fillPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Path rectPath = new Path();
                rectPath.addRect(0.0f, 0.0f, width, height, Path.Direction.CCW);
                Path clippedPath = new Path();
                clippedPath.op(rectPath, cutoutView.shapePath, Path.Op.INTERSECT);
                cutoutView.shapePath = clippedPath;
            }
            // 沿路径逐像素采样，求出路径的包围盒
            PathMeasure measure = new PathMeasure(cutoutView.shapePath, true);
            float[] pos = new float[2];
            measure.getPosTan(0.0f, pos, null);
            float left = pos[0];
            float right = pos[0];
            float top = pos[1];
            float bottom = pos[1];
            for (float distance = 0.0f; distance < measure.getLength(); distance += 1.0f) {
                measure.getPosTan(distance, pos, null);
                if (pos[0] < left) {
                    left = pos[0];
                }
                if (pos[0] > right) {
                    right = pos[0];
                }
                if (pos[1] < top) {
                    top = pos[1];
                }
                if (pos[1] > bottom) {
                    bottom = pos[1];
                }
            }
            if (left < 0.0f) {
                left = 0.0f;
            }
            if (right > cutoutView.getWidth()) {
                right = cutoutView.getWidth();
            }
            if (top < 0.0f) {
                top = 0.0f;
            }
            if (bottom > cutoutView.getHeight()) {
                bottom = cutoutView.getHeight();
            }
            Matrix matrix = new Matrix();
            matrix.postTranslate(-left, -top);
            cutoutView.shapePath.transform(matrix);
            cutoutView.setPath(cutoutView.shapePath);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(editBitmap, imageMatrix, paint);
            canvas.restoreToCount(saveLayer);
            float cropWidth = right - left;
            float cropHeight;
            if (cropWidth > 0.0f && (cropHeight = bottom - top) > 0.0f) {
                cropBitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) cropWidth, (int) cropHeight);
            } else {
                cropBitmap = null;
            }
            if (cropBitmap != null) {
                bitmap = cropBitmap;
            }
        }
        // Copied here so callers can read the cut outline from this layout after getResultBitmap.
        this.path = this.cutoutView.getPath();
        return bitmap;
    }

    // 调整View大小和位置
    public static void adjustSize(final CutoutLayout cutoutLayout) {
        // These are the defaults, used when there is no drawable. They are 0 if this runs before
        // layout.
        cutoutLayout.layoutWidth = cutoutLayout.getWidth();
        cutoutLayout.layoutHeight = cutoutLayout.getHeight();
        final int bitmapWidth;
        final int bitmapHeight;

        if (cutoutLayout.editImageView != null && cutoutLayout.editImageView.getDrawable() != null) {
            // 重新计算bitmap width 和 height
            bitmapWidth = cutoutLayout.editImageView.getDrawable().getBounds().width();
            bitmapHeight = cutoutLayout.editImageView.getDrawable().getBounds().height();

            Matrix matrix = cutoutLayout.editImageView.getImageMatrix();
            float[] m = new float[10];
            matrix.getValues(m);
            float sx = m[Matrix.MSCALE_X];
            float sy = m[Matrix.MSCALE_Y];
            cutoutLayout.layoutWidth = (int) (bitmapWidth * sx);
            cutoutLayout.layoutHeight = (int) (bitmapHeight * sy);
        }

        // Both views get the same centred params, so the overlay sits exactly over the displayed
        // image.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cutoutLayout.layoutWidth, cutoutLayout.layoutHeight);
        lp.gravity = Gravity.CENTER;

        cutoutLayout.cutoutView.setLayoutParams(lp);
        cutoutLayout.editImageView.setLayoutParams(lp);
    }

    public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
        if (this.cutoutView != null) {
            this.cutoutView.setOnPointerMoveListener(listener);
        }
    }
}
