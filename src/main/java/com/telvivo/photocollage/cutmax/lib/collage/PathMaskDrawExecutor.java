/*
 * Draws one collage cell's photo clipped to a path-shaped region by layer compositing. An opaque
 * shape is filled into a saved layer, then the bitmap is drawn over it with SRC_IN so only pixels
 * inside the shape stay, and restoring the layer blends the result onto the canvas. drawScaled
 * rebuilds the shape from the layout's own geometry for a different output size. drawMask uses
 * maskPath at layout size and then adds optional tints.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.List;

/**
 * 基于路径的蒙板绘制
 */
public class PathMaskDrawExecutor implements LayoutDrawInterface {
	
    /**
     * Area that drawMask fills before drawing the bitmap; when null the layer stays transparent
     * and SRC_IN leaves nothing visible.
     */
    public Path maskPath;
    public int strokeWidth = 10;
    public ImageLayout layout;
    
    public PathMaskDrawExecutor(ImageLayout l, Path p) {
    	layout = l;
    	maskPath = p;
    }

    /**
     * Handles only LinePathImageLayout and ShapePathImageLayout. Any other layout, or a missing or
     * recycled bitmap, returns before saveLayer, so no layer is left unrestored.
     */
    @Override
    public void drawScaled(Canvas canvas, int dw, int dh, int mw, int mh) {
		int count;
		if(layout instanceof LinePathImageLayout) {
			LinePathImageLayout linePathImageLayout = ((LinePathImageLayout)layout);
			RectF r2 = new RectF();
			r2.set(linePathImageLayout.pathBounds);
			
			CollageConfig.getInstance();
			FastBitmapDrawable drawable = ((FastBitmapDrawable)linePathImageLayout.getDrawable());
			if (drawable == null) return;
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap == null || bitmap.isRecycled()) return;
			Matrix imagematrix = linePathImageLayout.getImageViewMatrix();
			Matrix matrixDraw = new Matrix();
			matrixDraw.set(imagematrix);
			
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setStyle(Paint.Style.FILL);
			count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
	
			// both axes use the horizontal ratio
			float ew = (float)dw / mw;
	
			Path path = new Path();
	
			boolean startPint = true;
			
			// A zero round uses straight segments through the vertices, otherwise Bezier triples.
			// With dw 2000 and mw 1000, ew is 2, so vertex (30, 40) becomes (60, 80).
			if(linePathImageLayout.getLayoutRound() == 0.0f) {
				List<PointF> pointFList = linePathImageLayout.getVertexPointList();
				for(PointF pointF : pointFList) {
					float x = pointF.x;
					float y = pointF.y;
					x *= ew;
					y *= ew;
					if(startPint) {
						path.moveTo(x, y);
						startPint = false;
					}
					Log.i("MyData", "name " + layout.getName() + " x " + x + " y " + y);
					path.lineTo(x, y);
				}
			} else {
				List<PointF> pointFList = linePathImageLayout.getBezierPointList();
				// Each triple is a line target, then a control point, then a quadTo end point; the
				// list size must be a multiple of three or the get calls throw.
				for(int i = 0; i < pointFList.size(); i += 3) {
					float x = pointFList.get(i).x;
					float y = pointFList.get(i).y;
					x *= ew;
					y *= ew;
					if(startPint) {
						path.moveTo(x, y);
						startPint = false;
					}
					path.lineTo(x, y);
					
					float x2 = pointFList.get(i + 1).x;
					float y2 = pointFList.get(i + 1).y;
					x2 *= ew;
					y2 *= ew;
					
					float x3 = pointFList.get(i + 2).x;
					float y3 = pointFList.get(i + 2).y;
					x3 *= ew;
					y3 *= ew;
					
					path.quadTo(x2, y2, x3, y3);
				}
			}
			
			path.close();
			
			canvas.drawPath(path, paint);
			// From here the bitmap only appears where the blue shape was filled, and the blue
			// itself is replaced by bitmap pixels.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			float scale = ew;
			// Translation comes before scaling, so the offset is in layout units and scales with
			// the image: image point (10, 10), bounds origin (100, 50) and ew 2 give (220, 120).
			matrixDraw.postTranslate(r2.left, r2.top);
		    matrixDraw.postScale(scale, scale);
			canvas.drawBitmap(bitmap, matrixDraw, paint);
		} else if(layout instanceof ShapePathImageLayout) {
			ShapePathImageLayout shapePathImageLayout = (ShapePathImageLayout)layout;
			RectF r2 = new RectF();
			r2.set(shapePathImageLayout.innerRect);
			
			CollageConfig.getInstance();
			FastBitmapDrawable drawable = ((FastBitmapDrawable)shapePathImageLayout.getDrawable());
			if (drawable == null) return;
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap == null || bitmap.isRecycled()) return;
			Matrix imagematrix = shapePathImageLayout.getImageViewMatrix();
			Matrix matrixDraw = new Matrix();
			matrixDraw.set(imagematrix);
			
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setStyle(Paint.Style.FILL);
			count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
	
			float ew = (float)dw / mw;
			float eh = (float)dh / mh;
	
			// Copies the draw path so the transform below leaves the layout's own path untouched.
			Path path = new Path(shapePathImageLayout.getDrawPath());
	
			Matrix drawPathMatrix = new Matrix();
			// Shape and innerRect offset scaled uniformly by ew, as the bitmap below is.
			drawPathMatrix.setScale(ew, ew);
			RectF locationInner = new RectF();
			locationInner.set(shapePathImageLayout.innerRect);
			// Scaling by ew and then translating by innerRect times ew equals offsetting in layout
			// units and then scaling, which is how the bitmap is placed below.
			drawPathMatrix.postTranslate(locationInner.left * ew, locationInner.top * ew);
			
			path.transform(drawPathMatrix);
			
			path.close();
			
			canvas.drawPath(path, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			float scale = ew;
			matrixDraw.postTranslate(r2.left, r2.top);
		    matrixDraw.postScale(scale, scale);
			canvas.drawBitmap(bitmap, matrixDraw, paint);
		} else {
			return;
		}
		
		canvas.restoreToCount(count);
    }
	
	/**
	 * Draws at layout size with the layout's own image matrix, with no rescaling. After the layer
	 * is restored, isAvoid adds a translucent black tint: inside maskPath for line layouts and for
	 * shape layouts that have a mask, and over the whole canvas otherwise. isMaskColor then fills
	 * everything with the layout's mask color.
	 */
	@Override
	public void drawMask(Canvas canvas) {
	    int count = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));//设置抗锯齿
		
		Paint paint = new Paint();
		//填充色
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		if(maskPath != null) {
			canvas.drawPath(maskPath, paint);
		}
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Bitmap bitmap = layout.getmBitmap();
		if(bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, layout.getImageMatrix(), paint);
		}
		paint.setXfermode(null);
		
		canvas.restoreToCount(count);
		if(layout.isAvoid) {
			if((layout instanceof LinePathImageLayout) || ((layout instanceof ShapePathImageLayout) && maskPath != null)) {
				Paint alphaPaint = new Paint();
				alphaPaint.setStyle(Paint.Style.FILL);
				alphaPaint.setColor(Color.parseColor("#99000000"));
				canvas.drawPath(maskPath, alphaPaint);
			} else {
				canvas.drawColor(Color.parseColor("#99000000"));
			}
		}
		
		if(layout.isMaskColor) {
			canvas.drawColor(layout.getMaskColor());
		}
	}
}
