/*
 * A View that draws drag hints over a collage: for each control line it draws a gradient line that
 * fades toward both ends, plus a shorter middle segment drawn blue under white. In ALL state it
 * walks the vertical, horizontal and tilted controls of the shared LayoutPuzzle. In SINGLE state
 * it draws hints on the edges of the selected ImageLayout that getShowOrientation finds bordering
 * a control, plus the public sides of a LinePathImageLayout. drawLineHint and drawGradientLine do
 * the geometry and share gradientPaint, whose shader each call replaces. setPaddingLayout must
 * come before setLocationRect, which sizes the view through RelativeLayout params, and most
 * LayoutBase operations are empty here.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.collage.core.HorizontalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutBase;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.TiltControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.List;

public class HintControlLayout extends View implements LayoutBase {

	/**
	 * SINGLE draws hints only around imageLayout; ALL draws them for every control in
	 * layoutPuzzle.
	 */
	public static enum HintControlState {
		SINGLE, ALL
	}

	public LayoutPuzzle layoutPuzzle;
	public ImageLayout imageLayout;

	/**
	 * Set by setLocationRect, but onDraw in SINGLE state overwrites it with the selected image's
	 * rect.
	 */
	public RectF locationRect;

	/**
	 * locationRect grown by paddingLayout on every side; its offset and size become this view's
	 * layout params.
	 */
	public RectF paddedRect;

	public float whiteStrokeWidth = 4.0f;
	public float gradientStrokeWidth = 2.5f;
	/**
	 * Gap kept between a gradient line's ends and the control's ends; it is in px after the
	 * constructor converts it from dp.
	 */
	public float endInset = 5.0f;

	/**
	 * the extra padding on all sides of the location rect.
	 */
	public float paddingLayout;
	/**
	 * Applied only to tilt-line extreme points; vertical and horizontal controls use their
	 * location rects unscaled.
	 */
	public float scaleX = 1f;
	public float scaleY = 1f;
	/**
	 * Fraction cut off each end for the drag segment, so 0.38 leaves the middle 24% of the length.
	 */
	public float segmentRatio = 0.38f;

	public Paint gradientPaint;
	public Paint bluePaint;
	public Paint whitePaint;
	public float outlineStrokeWidth = 6f;
	
	/**
	 * Decoded lazily in onDraw and decoded again whenever it has been recycled.
	 */
	public Bitmap pullButtonBitmap;	
	public HintControlState controlState = HintControlState.ALL;

	public HintControlLayout(Context context, LayoutPuzzle layoutPuzzle) {
		super(context);
		this.layoutPuzzle = layoutPuzzle;

		// The dp values become px before the paints below read them, so these conversions must
		// stay ahead of the setStrokeWidth calls.
		endInset = ScreenInfoUtil.dip2px(context, endInset);
		gradientStrokeWidth = ScreenInfoUtil.dip2px(context, gradientStrokeWidth);
		outlineStrokeWidth = ScreenInfoUtil.dip2px(context, outlineStrokeWidth);
		whiteStrokeWidth = ScreenInfoUtil.dip2px(context, whiteStrokeWidth);

		gradientPaint = new Paint();
		gradientPaint.setColor(Color.parseColor("#4285f4"));
		gradientPaint.setStrokeWidth(gradientStrokeWidth);
		gradientPaint.setStrokeCap(Paint.Cap.ROUND);
		
		bluePaint = new Paint();
		bluePaint.setColor(Color.parseColor("#4285f4"));
		bluePaint.setStrokeWidth(outlineStrokeWidth);
		bluePaint.setStrokeCap(Paint.Cap.ROUND);
		
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(whiteStrokeWidth);
		whitePaint.setStrokeCap(Paint.Cap.ROUND);
		
		locationRect = new RectF();
	}

	public void setName(final String name) {
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void addChild(final LayoutBase piece) {
	}

	@Override
	public void removeChild(final LayoutBase piece) {
	}

	@Override
	public void addOverlay(final LayoutBase piece) {
	}

	@Override
	public void removeOverlay(final LayoutBase piece) {
	}

	/**
	 * Must be called before setLocationRect, which reads paddingLayout only at the moment it runs.
	 */
	public void setPaddingLayout(final float layoutPadding) {
		this.paddingLayout = layoutPadding;
	}

	@Override
	public void setLocationRect(final RectF locationF) {
		// Copies the argument, so later changes to the caller's rect don't move this view.
		locationRect = new RectF(locationF);

		paddedRect = new RectF();
		paddedRect.left = locationRect.left - paddingLayout;
		paddedRect.right = locationRect.right + paddingLayout;

		paddedRect.top = locationRect.top - paddingLayout;
		paddedRect.bottom = locationRect.bottom + paddingLayout;

		// Example: location (10,20)-(110,220) with padding 5 gives padded (5,15)-(115,225), so
		// margins 5 and 15 and size 110 by 210; the +0.5f rounds to nearest and replaces the
		// truncated size passed to the constructor.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) paddedRect.width(), (int) paddedRect.height());

		layoutParams.leftMargin = (int) (paddedRect.left + 0.5f);
		layoutParams.topMargin = (int) (paddedRect.top + 0.5f);

		layoutParams.width = (int) (paddedRect.width() + 0.5f);
		layoutParams.height = (int) (paddedRect.height() + 0.5f);

		setLayoutParams(layoutParams);
	}

	/**
	 * Leaves the argument unchanged.
	 */
	@Override
	public void getLocationRect(RectF rectF) {
	}

	@Override
	public void moveLeft(final float marginLeft) {
	}

	@Override
	public void moveRight(final float rightMargin) {
	}

	@Override
	public void moveTop(final float topMargin) {
	}

	@Override
	public void moveBottom(final float bottomMargin) {
	}

	public void setImageLayout(final ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (pullButtonBitmap == null || pullButtonBitmap.isRecycled()) {
			// try to load the bitmap
			pullButtonBitmap = BitmapUtil.decodeRawResource(this.getResources(), R.drawable.img_pull_btn_h);
		}

		if(controlState == HintControlState.ALL){
			// One rect is reused across controls, and each getLocationRect call overwrites it.
			RectF rect = new RectF();
			for (LayoutBase control : layoutPuzzle.verticalControls) {
				control.getLocationRect(rect);
				
				// The gradient runs down the control's centre line and stops endInset short of
				// each end.
				PointF sPoint = new PointF(rect.left + rect.width() / 2, rect.top + endInset);
				PointF ePoint = new PointF(rect.left + rect.width() / 2, rect.bottom - endInset);
				drawGradientLine(canvas, sPoint, ePoint);
				
				// The drag segment lies between segmentRatio of the height from each end, so a
				// height of 500 gives y 190 to 310. Blue is drawn first with the wider outline
				// stroke and white on top, so the white bar shows a blue rim.
				sPoint.y = rect.top + rect.height()*segmentRatio;
				ePoint.y = rect.bottom - rect.height()*segmentRatio;
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			
			for (LayoutBase control : layoutPuzzle.horizontalControls) {
				control.getLocationRect(rect);
				
				// The same two-part hint as above, laid along the control's horizontal centre
				// line.
				PointF sPoint = new PointF(rect.left + endInset, rect.top + rect.height() / 2);
				PointF ePoint = new PointF(rect.right - endInset, rect.top + rect.height() / 2);
				drawGradientLine(canvas, sPoint, ePoint);
				
				sPoint.x = rect.left + rect.width()*segmentRatio;
				ePoint.x = rect.right - rect.width()*segmentRatio;
				
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			
			for (TiltControlLayout control : layoutPuzzle.tiltControls) {
				final LayoutLine line = control.line;
				final PointF sPoint = new PointF();
				// The extreme points are copied before scaling, so the line's own points stay
				// unchanged.
				sPoint.set(line.sExtremePoint);
				sPoint.x *= scaleX;
				sPoint.y *= scaleY;
				final PointF ePoint = new PointF();
				ePoint.set(line.eExtremePoint);
				ePoint.x *= scaleX;
				ePoint.y *= scaleY;
				
				// The line's slope k decides which way drawLineHint offsets y.
				drawLineHint(canvas, line.k, sPoint, ePoint);
			}
		}else if(controlState == HintControlState.SINGLE && imageLayout != null){
			// The Rect is used as four 0/1 flags, one for each edge of the image that borders a
			// control.
			final Rect orientation = getShowOrientation();
			final ImageLayout showLayPiece = imageLayout;
			locationRect.set(showLayPiece.locationRect);
			// Each edge block below sets every coordinate of sPoint and ePoint it uses, so reusing
			// them carries no values over from an earlier edge.
			final PointF sPoint = new PointF();
			final PointF ePoint = new PointF();
			// draw image1
			if (orientation.left == 1) {
				// draw start to end border gradient line
				sPoint.x = ePoint.x = locationRect.left;
				sPoint.y = locationRect.top + endInset;
				ePoint.y = locationRect.bottom - endInset;
				drawGradientLine(canvas, sPoint, ePoint);
				
				sPoint.y = locationRect.top + locationRect.height()*segmentRatio;
				ePoint.y = locationRect.bottom - locationRect.height()*segmentRatio;
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			if (orientation.right == 1) {
				sPoint.x = ePoint.x = locationRect.right;
				sPoint.y = locationRect.top + endInset;
				ePoint.y = locationRect.bottom - endInset;
				drawGradientLine(canvas, sPoint, ePoint);
				
				sPoint.y = locationRect.top + locationRect.height()*segmentRatio;
				ePoint.y = locationRect.bottom - locationRect.height()*segmentRatio;
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			if (orientation.top == 1) {
				sPoint.x = locationRect.left + endInset;
				sPoint.y = ePoint.y = locationRect.top;
				ePoint.x = locationRect.right - endInset;
				drawGradientLine(canvas, sPoint, ePoint);
				
				sPoint.x = locationRect.left + locationRect.width()*segmentRatio;
				ePoint.x = locationRect.right - locationRect.width()*segmentRatio;
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			if (orientation.bottom == 1) {
				sPoint.x = locationRect.left + endInset;
				sPoint.y = ePoint.y = locationRect.bottom;
				ePoint.x = locationRect.right - endInset;
				drawGradientLine(canvas, sPoint, ePoint);
				
				sPoint.x = locationRect.left + locationRect.width()*segmentRatio;
				ePoint.x = locationRect.right - locationRect.width()*segmentRatio;
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, bluePaint);
				canvas.drawLine(sPoint.x, sPoint.y, ePoint.x, ePoint.y, whitePaint);
			}
			
			// Polygon-shaped pieces also get hints along their public sides.
			if (showLayPiece instanceof LinePathImageLayout) {
				if (pullButtonBitmap == null || pullButtonBitmap.isRecycled()) {
					// try to load the bitmap
					pullButtonBitmap = BitmapUtil.decodeRawResource(this.getResources(), R.drawable.img_pull_btn_h);
				}
				
				gradientPaint.setStyle(Paint.Style.FILL);
				LinePathImageLayout linePathImageLayout = (LinePathImageLayout)showLayPiece;
				List<PointF> pointFList = linePathImageLayout.getOriVertexPointList();
				List<LayoutLine> myLineList = linePathImageLayout.getLineList();
				
				// Line i joins vertex i-1 to vertex i, with vertex 0 wrapping to the last vertex;
				// myLineList needs at least as many entries as pointFList.
				for (int i = 0; i < pointFList.size(); i++) {
					LayoutLine line = myLineList.get(i);
					if(line.isPublic){
						
						PointF rPoint =  pointFList.get(i);
						PointF lPoint = pointFList.get(i == 0 ? pointFList.size() - 1 : i - 1);
						
						drawLineHint(canvas, line.k, lPoint, rPoint);
					}
				}
			}
		}
	}
	
	/**
	 * Takes effect on the next onDraw.
	 */
	public void setHintControlState(HintControlState hintControlState){
		controlState = hintControlState;
	}
	
	/**
	 * Draws the gradient hint and the drag segment along a tilted line.
	 */
	public final void drawLineHint(Canvas canvas, float slope, PointF lPoint, PointF rPoint){
		PointF sPoint = new PointF();
		PointF ePoint = new PointF();
		// Orders the ends by rounded x, then by y when the x values round equal, so sPoint is the
		// left end, or the upper end of a vertical line.
		if (Math.round(lPoint.x) < Math.round(rPoint.x) || (Math.round(lPoint.x) == Math.round(rPoint.x) && lPoint.y < rPoint.y)) {
			sPoint.set(lPoint);
			ePoint.set(rPoint);
		} else {
			sPoint.set(rPoint);
			ePoint.set(lPoint);
		}
		final double total = Math.sqrt(
				Math.pow(sPoint.x - ePoint.x, 2) + Math.pow(sPoint.y - ePoint.y, 2));
		final float x_a = Math.abs(ePoint.x - sPoint.x);
		final float y_a = Math.abs(ePoint.y - sPoint.y);
		// x_d and y_d span all but endInset of the line, so moving each end by them toward the
		// other lands endInset from the far end. Example: s=(0,100), e=(100,0), endInset 10 gives
		// total 141.4 and x_d=y_d=92.9, so the points are (92.9,7.1) and (7.1,92.9), each 10 from
		// an end.
		double x_ds = (float) ((total - endInset) / total) * x_a;
		double y_ds = (float) ((total - endInset) / total) * y_a;
		float x_d = (float)x_ds;
		float y_d = (float)y_ds;
		float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		// With slope <= 0, y falls as x grows, so the y offsets take the opposite sign to the x
		// offsets; a positive slope moves both the same way.
		if(slope <= 0){
			x1 = sPoint.x + x_d;
			y1 = sPoint.y - y_d;
			x2 = ePoint.x - x_d;
			y2 = ePoint.y + y_d;
		}else{
			// A line whose ends round to the same x, under a positive slope, is inset in y by
			// endInset directly.
			if(Math.round(sPoint.x) == Math.round(ePoint.x)){
				x1 = sPoint.x;
				y1 = sPoint.y + endInset;
				x2 = ePoint.x;
				y2 = ePoint.y - endInset;
			}else{
				x1 = sPoint.x + x_d;
				y1 = sPoint.y + y_d;
				x2 = ePoint.x - x_d;
				y2 = ePoint.y - y_d;
			}
		}
		drawGradientLine(canvas, new PointF(x1, y1), new PointF(x2, y2));
		
		// The segment offsets are segmentRatio of each axis span, leaving the middle part; with a
		// span of 100 and ratio 0.38 the segment runs from 38 to 62.
		x_ds = Math.abs(Math.abs(ePoint.x) - Math.abs(sPoint.x)) * segmentRatio;
		y_ds = Math.abs(Math.abs(ePoint.y) - Math.abs(sPoint.y)) * segmentRatio;
		x_d = (float)x_ds;
		y_d = (float)y_ds;
		if(slope <= 0){
			x1 = sPoint.x + x_d;
			y1 = sPoint.y - y_d;
			x2 = ePoint.x - x_d;
			y2 = ePoint.y + y_d;
		}else{
			if(Math.round(sPoint.x) == Math.round(ePoint.x)){
				x1 = sPoint.x;
				y1 = sPoint.y + y_d;
				x2 = ePoint.x;
				y2 = ePoint.y - y_d;
			}else{
				x1 = sPoint.x + x_d;
				y1 = sPoint.y + y_d;
				x2 = ePoint.x - x_d;
				y2 = ePoint.y - y_d;
			}
		}
		
		canvas.drawLine(x1, y1, x2, y2, bluePaint);
		canvas.drawLine(x1, y1, x2, y2, whitePaint);
	}

	/**
	 * 根据x直线两端的坐标绘制渐变线段 蓝-->透明
	 * @param canvas
	 * @param sPoint
	 * @param ePoint
	 */
	public final void drawGradientLine(Canvas canvas, PointF sPoint, PointF ePoint){
		PointF lPoint = new PointF();//左边
		PointF rPoint = new PointF();//右边
		if (Math.round(sPoint.x) < Math.round(ePoint.x) || (Math.round(sPoint.x) == Math.round(ePoint.x) && sPoint.y < ePoint.y)) {
			lPoint.set(sPoint);
			rPoint.set(ePoint);
		} else {
			lPoint.set(ePoint);
			rPoint.set(sPoint);
		}
		
		float rx = lPoint.x;//左端点空间坐标x
		float ry = lPoint.y;//左端点空间坐标y
		
		float cx = 0;//圆心坐标x
		float cy = 0;//圆心坐标y
		float radius = 0;//半径
		RadialGradient gradient = null;//渐变色
		float p[] = {0.7f,1};//渐变位置
		// The gradient is centred at the midpoint with a radius of half the length, so the ends
		// touch its rim. Stops at 0.7 and 1 keep the colour solid over the inner 70% of each half
		// and fade it over the rest; for a length of 200 the radius is 100 and the fade runs from
		// 70 to 100 from the centre.
		cx = rx + (rPoint.x - rx)/2;
		cy = ry + (rPoint.y - ry)/2;
		double d = Math.pow(rx - rPoint.x, 2) + Math.pow(ry-rPoint.y, 2);
		// Coinciding points give radius 0, which RadialGradient rejects, so callers must pass
		// distinct points.
		radius = (float) (Math.sqrt(d)/2);
		int[] color = new int[] {Color.parseColor("#4285f4"), Color.parseColor("#004285f4")}; 
		gradient = new RadialGradient(cx, cy, radius, color, p, Shader.TileMode.CLAMP);
		// Replaces the shared paint's shader on every call, and the drawLine below uses it
		// straight away.
		gradientPaint.setShader(gradient);
		// draw a line of start point to end point
		canvas.drawLine(lPoint.x, lPoint.y, rPoint.x, rPoint.y, gradientPaint);
	}
	
	/**
	 * 获取可移动的方向
	 * @return Rect
	 */
	public Rect getShowOrientation() {
		LayoutPuzzle layoutPuzzle = this.layoutPuzzle;
		Rect orientation = new Rect();
		// 上下边缘
		for (HorizontalControlLayout control : layoutPuzzle.horizontalControls) {
			if (control.overlays.indexOf(imageLayout) != -1) {
				orientation.bottom = 1;
			}
			if (control.children.indexOf(imageLayout) != -1) {
				orientation.top = 1;
			}
		}
		// 左右边缘
		for (VerticalControlLayout control : layoutPuzzle.verticalControls) {
			if (control.children.indexOf(imageLayout) != -1) {
				orientation.right = 1;
			}
			if (control.overlays.indexOf(imageLayout) != -1) {
				orientation.left = 1;
			}
		}
		return orientation;
	}

	@Override
	public void setVisibility(int visibility) {

		// Only a real change of visibility attaches an animation, so calls that repeat the current
		// value don't restart it; the show or hide animation is chosen by the new value.
		if (visibility != getVisibility()) {
			clearAnimation();
			final int resid = visibility == View.VISIBLE ? R.anim.show_hint_control_anim : R.anim.hide_hint_control_anim;
			setAnimation(AnimationUtils.loadAnimation(getContext(), resid));
		}

		super.setVisibility(visibility);
	}

	public void setVisibilityNoAnimation(final int visibility) {
		// Calls super directly to skip the animated override above, and clearAnimation drops any
		// pending show or hide animation.
		clearAnimation();
		super.setVisibility(visibility);
	}
}
