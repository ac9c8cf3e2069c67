/*
 * Clips an ImageLayout's bitmap to a shape read from an SVG asset, both when drawing the layout
 * and when rendering it scaled to another size. loadSvgPath reads the d attribute of the first
 * path element, parses it with SvgPathParser, and caches the result in maskPath scaled to the
 * layout's width. drawMask calls it first, while drawScaled uses maskPath only if it is already
 * loaded and otherwise draws nothing.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.InputStream;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MaskDrawExecutor implements LayoutDrawInterface {

	public ImageLayout imageLayout;

	public Path maskPath;

	public Context ctx;

	public String svgAssetName;

	public MaskDrawExecutor(ImageLayout imageLayout, String svgAssetName) {
		super();
		this.imageLayout = imageLayout;
		this.ctx = imageLayout.getContext();
		this.svgAssetName = svgAssetName;
	}

	@Override
	public void drawMask(Canvas canvas) {
		// Does nothing once maskPath is set, so the SVG is parsed on the first draw only.
		loadSvgPath();

		// The draw filter stays on the canvas after this method returns.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// The offscreen layer makes DST_IN below act only on the bitmap just drawn, not on what
		// the canvas already holds.
		int sc = canvas.saveLayer(0, 0, imageLayout.getWidth(), imageLayout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
		
		Bitmap bitmap = imageLayout.getmBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, imageLayout.getImageMatrix(), paint);
		}

		// DST_IN keeps bitmap pixels only where the mask path is painted, erasing everything
		// outside the shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawPath(maskPath, paint);
		
		// Composites the masked layer back, so the tint and colour fills below are drawn unmasked
		// onto the canvas.
		canvas.restoreToCount(sc);
		if(imageLayout.isAvoid){
			Paint pathPaint = new Paint();
			pathPaint.setStyle(Paint.Style.FILL);
			pathPaint.setColor(Color.parseColor("#99000000"));
			canvas.drawPath(maskPath, pathPaint);
		}
		// 特殊样式的图片，蒙板
		if(imageLayout.isMaskColor){
			// drawColor fills the whole clip, not just the mask shape.
			canvas.drawColor(imageLayout.getMaskColor());
		}
	}

	@Override
	public void drawScaled(Canvas canvas, int width, int height, int sourceWidth, int sourceHeight) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		RectF padddingRectF = new RectF();
		imageLayout.getPaddingRect(padddingRectF);
		
		CollageConfig.getInstance();

		// Source-to-output ratios: for example, a source 1000 wide drawn at 2000 gives 2.
		float scaleX = width / (float)sourceWidth;
		float scaleY = height / (float)sourceHeight;
		
		RectF _locationRect = new RectF(padddingRectF.left * scaleX, padddingRectF.top * scaleY, padddingRectF.right * scaleX, padddingRectF.bottom * scaleY);
		
		FastBitmapDrawable drawable = (FastBitmapDrawable) imageLayout.getDrawable();
		if (drawable != null) {

			Bitmap bitmap = imageLayout.getmBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				Matrix matrix = imageLayout.getImageViewMatrix();
				Matrix newMatrix = new Matrix();
				newMatrix.set(matrix);

				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);

				RectF rectF = new RectF();
				rectF.set(_locationRect);
				
				if (maskPath != null) {

					RectF rect = new RectF();
					maskPath.computeBounds(rect, false);

					// scale to fit
					float xRatio = rectF.width() / rect.width();
					Path copy = new Path(maskPath);

					Matrix pRatrix = new Matrix();
					pRatrix.setScale(xRatio, xRatio);
					pRatrix.postTranslate(_locationRect.left, _locationRect.top);
					copy.transform(pRatrix);
					
					// Moves the image matrix into collage space by the padding rect's offset, then
					// scales it by scaleX on both axes.
					newMatrix.postTranslate(padddingRectF.left, padddingRectF.top);
					newMatrix.postScale(scaleX, scaleX);

					// The bitmap's corners, inset by one pixel and mapped to output space, give
					// the layer bounds.
					float[] scaleXY = { 1, 1, bitmap.getWidth() - 1, bitmap.getHeight() - 1 };
					newMatrix.mapPoints(scaleXY);
					
					// The path is filled first, then SRC_IN draws the bitmap only where that fill
					// exists, all inside a separate layer.
					int saveCount = canvas.saveLayer(scaleXY[0], scaleXY[1], scaleXY[2], scaleXY[3], null, Canvas.ALL_SAVE_FLAG);
					canvas.drawPath(copy, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(bitmap, newMatrix, paint);
					paint.setXfermode(null);
					canvas.restoreToCount(saveCount);
					
				} 
			}
		}
	}

	private void loadSvgPath() {
		// Returns at once when a path is cached or no asset name is set.
		if (maskPath != null || svgAssetName == null || svgAssetName.equals("")) {
			return;
		}
		
		String pathData = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc;
			try (InputStream stream = ctx.getAssets().open(svgAssetName)) {
				doc = db.parse(stream);
			}
			Element elem = doc.getDocumentElement();
			NodeList elements = elem.getElementsByTagName("path");

			// Only the first path element is used.
			Node p = elements.item(0);

			NamedNodeMap map = p.getAttributes();
			Node node = map.getNamedItem("d");

			pathData = node.getNodeValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		SvgPathParser parser = new SvgPathParser();
		if (pathData != null && pathData.length() > 0) {
			
			try {
				maskPath = parser.parsePath(pathData);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Transform path by scale
			RectF pathBounds = new RectF();
			maskPath.computeBounds(pathBounds, false);
			
			RectF rectF = new RectF();
			rectF.set(imageLayout.locationRect);
			Matrix pathMatrix = new Matrix();
			// Uniform scale from the path bounds' width to the layout width; for example, bounds
			// 50 wide and a layout 400 wide give 8.
			float pathScaleX = rectF.width() / pathBounds.width();
			pathMatrix.setScale(pathScaleX, pathScaleX);
			maskPath.transform(pathMatrix);
			
		} else {
			// An empty path makes drawMask's DST_IN erase the whole bitmap and gives drawScaled
			// nothing to fill.
			maskPath = new Path();
		}
	}
}
