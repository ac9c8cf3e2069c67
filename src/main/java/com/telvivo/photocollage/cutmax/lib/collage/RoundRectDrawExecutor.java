/*
 * Draws a cell's photo inside a rounded rectangle, using the same layer and SRC_IN compositing as
 * the path masks. The corner radius is maxRadius times radiusRatio, so the default ratio 0 gives
 * square corners. drawScaled renders for an output size, and drawMask renders at layout size with
 * optional tints.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class RoundRectDrawExecutor implements LayoutDrawInterface {
	public float radiusRatio;
	public float maxRadius;
	/**
	 * Shared by both draw methods and overwritten on every call.
	 */
	public RectF clipRect;
	public ImageLayout layout;
	
	public RoundRectDrawExecutor(ImageLayout l) {
		radiusRatio = 0.0f;
		maxRadius = 1000.0f;
		layout = l;
		clipRect = new RectF();
	}
	
	@Override
	public void drawScaled(Canvas canvas, int dw, int dh, int mw, int mh) {
	    RectF r2 = new RectF();
	    layout.getPaddingRect(r2);
		
		CollageConfig config = CollageConfig.getInstance();
		// The clip rect scales per axis: dw 2000 over mw 1000 and dh 1500 over mh 1000 turn
		// padding origin (100, 100) into (200, 150).
		float scalex = (float)dw / mw;
		float scaley = (float)dh / mh;
		RectF r3 = new RectF(r2.left * scalex, r2.top * scaley, r2.right * scalex, r2.bottom * scaley);
				
		FastBitmapDrawable drawable = ((FastBitmapDrawable)layout.getDrawable());
		if (drawable == null) return;
		Bitmap bitmap = drawable.getBitmap();
		if (bitmap == null || bitmap.isRecycled()) return;
		Matrix imagematrix = layout.getImageViewMatrix();
		Matrix matrixDraw = new Matrix();
		matrixDraw.set(imagematrix);
		
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

		clipRect.set(r3);
		// With maxRadius 1000 and ratio 0.05, the value 50 goes to toPixels, with the larger
		// canvas side as the reference.
		float radius = config.toPixels(maxRadius * radiusRatio, Math.max(canvas.getWidth(), canvas.getHeight()));
		canvas.drawRoundRect(clipRect, radius, radius, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		float scale = scalex;
		// The bitmap uses scalex on both axes, applied after translating by the unscaled padding
		// origin.
		matrixDraw.postTranslate(r2.left, r2.top);
	    matrixDraw.postScale(scale, scale);
		canvas.drawBitmap(bitmap, matrixDraw, paint);
		canvas.restoreToCount(count);
}

	@Override
	public void drawMask(Canvas canvas) {
	    int count = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
	    
	    Paint paint = new Paint();
	    //填充色
	    paint.setColor(Color.WHITE);
	    paint.setStyle(Paint.Style.FILL);
	    paint.setAntiAlias(true);
	    
	    clipRect.set(0, 0, layout.getWidth(), layout.getHeight());
	    CollageConfig config = CollageConfig.getInstance();
		// Here the radius is multiplied by config.scale instead of going through toPixels.
		float radius = maxRadius * radiusRatio;
	    radius *= config.scale;
	    canvas.drawRoundRect(clipRect, radius, radius, paint);
	    
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    Bitmap bitmap = layout.getmBitmap();
	    if(bitmap != null && !bitmap.isRecycled()) {
	    	canvas.drawBitmap(bitmap, layout.getImageMatrix(), paint);
	    }
	    paint.setXfermode(null);
	    
	    canvas.restoreToCount(count);
	    
	    // Unlike the path executor, isAvoid here always tints the whole canvas.
	    if(layout.isAvoid) {
	    	canvas.drawColor(Color.parseColor("#99000000"));
	    }
	    
	    if(layout.isMaskColor) {
	    	canvas.drawColor(layout.getMaskColor());
	    }
	}
}
