/*
 * A View that outlines the selected collage cell with a blue stroke and places itself in a
 * RelativeLayout parent through margins and size. location holds the cell bounds and paddedRect
 * the view's own bounds. setLocationRect creates both and installs layout params, so it must run
 * before the other setters, the move methods or drawing a line-path selection. Each move method
 * shifts one edge of both rects and edits the current params in place.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.lib.collage.core.HorizontalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutBase;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * 用于选中控件的绘制
 */
public class SelectedLayout extends View implements LayoutBase {
	
/** The button parent. */
public ViewGroup buttonParent;

	/** The selected layout. */
	public ImageLayout selectedLayout;
	
	public RectF location;
	
	public RectF paddedRect;
	
	public float padding;

	/** The border paint. */
	public Paint borderPaint = new Paint();
	
	/**
	 * Pixel width of 2.25 dp; onDraw also insets the outline by this amount.
	 */
	public int borderWidth;
	
	public SelectedLayout(Context context) {
		super(context);
		borderWidth = ScreenInfoUtil.dip2px(context, 2.25f);
		
		//边框颜色
		borderPaint.setColor(Color.parseColor("#4285F4"));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(selectedLayout instanceof LinePathImageLayout) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			borderPaint.setStyle(Paint.Style.STROKE);
			LinePathImageLayout linePathImageLayout = (LinePathImageLayout)selectedLayout;
			Path path = new Path();
			path.addPath(linePathImageLayout.getPath());
			
			Matrix matrix = new Matrix();
			// The stroke straddles the path, so the path is shrunk by one border width and shifted
			// by half of it. Width 200 and border 6 give scale 0.97, so x 200 maps to 197 and the
			// stroke ends at 200. borderWidth / 2 is integer division.
			float scaleX = (location.width() - borderWidth) / location.width();
			float scaleY = (location.height() - borderWidth) / location.height();
			matrix.setScale(scaleX, scaleY);
			
			matrix.postTranslate(borderWidth / 2, borderWidth / 2);
			path.transform(matrix);
			canvas.drawPath(path, borderPaint);
		} else if(location != null) {
			// Inset by half the border from the view's own size so the whole stroke stays inside
			// its bounds.
			RectF drawingRectF = new RectF(borderWidth / 2, borderWidth / 2, paddedRect.width() - borderWidth / 2, paddedRect.height() - borderWidth / 2);
			canvas.drawRect(drawingRectF, borderPaint);//画边框
		}
		
	}
	
	/**
	 * Moves each edge inward from location, so padding 10 on a 200-wide location gives a 180-wide
	 * view; margins and size round to nearest. The current params must already be
	 * RelativeLayout.LayoutParams.
	 */
	public void setPaddingLayout(float padding) {
		this.padding = padding;
		paddedRect.left = location.left + padding;
		paddedRect.right = location.right - padding;
		paddedRect.top = location.top + padding;
		paddedRect.bottom = location.bottom - padding;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.leftMargin = (int)(paddedRect.left + 0.5f);
		layoutParams.topMargin = (int)(paddedRect.top + 0.5f);
		layoutParams.width = (int)(paddedRect.width() + 0.5f);
		layoutParams.height = (int)(paddedRect.height() + 0.5f);
	}
	
	//加入到父布局
	public void setBtnFather(ViewGroup p){
		// Adds four new PullButtonView children without keeping references to them; each call adds
		// four more.
		buttonParent = p;
		buttonParent.addView(new PullButtonView(getContext()));
		buttonParent.addView(new PullButtonView(getContext()));
		buttonParent.addView(new PullButtonView(getContext()));
		buttonParent.addView(new PullButtonView(getContext()));
	}

	/**
	 * The truncated constructor size is replaced by rounded values, so left 10.6 gives margin 11
	 * and width 99.5 gives 100.
	 */
	public final void updateLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) paddedRect.width(),
				(int) paddedRect.height());
		layoutParams.leftMargin = (int)(paddedRect.left + 0.5f);
		layoutParams.topMargin = (int)(paddedRect.top + 0.5f);
		layoutParams.width = (int)(paddedRect.width() + 0.5f);
		layoutParams.height = (int)(paddedRect.height() + 0.5f);
		setLayoutParams(layoutParams);
	}
	
	@Override
	public void setLocationRect(RectF r) {
		// Copies r, then grows paddedRect outward by padding, the opposite direction to
		// setPaddingLayout.
		location = new RectF(r);
		paddedRect = new RectF();
		paddedRect.left = location.left - padding;
		paddedRect.right = location.right + padding;
		paddedRect.top = location.top - padding;
		paddedRect.bottom = location.bottom + padding;
		updateLayoutParams();
	}
	
	@Override
	public void getLocationRect(RectF r) {
		r.set(location);
	}
	
	/**
	 * Margin and width change together so the right edge stays put. Values truncate and the width
	 * gets + 1, so 99.3 becomes 100.
	 */
	@Override
	public void moveLeft(float d) {
		location.left += d;
		paddedRect.left += d;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.leftMargin = (int)paddedRect.left;
		layoutParams.width = (int)(paddedRect.width() + 1);
	}
	
	@Override
	public void moveRight(float d) {
		// Only the width changes, since the left margin anchors the view.
		location.right += d;
		paddedRect.right += d;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.width = (int)(paddedRect.width() + 1);
	}
	
	@Override
	public void moveTop(float d) {
		// Vertical counterpart of moveLeft: the top margin and height change together.
		location.top += d;
		paddedRect.top += d;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.topMargin = (int)paddedRect.top;
		layoutParams.height = (int)(paddedRect.height() + 1);
	}
	
	@Override
	public void moveBottom(float d) {
		location.bottom += d;
		paddedRect.bottom += d;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.height = (int)(paddedRect.height() + 1);
	}

	public ImageLayout getSelectedImageLayout() {
		return selectedLayout;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void setSelectedImageLayout(ImageLayout selectedLayout) {
		this.selectedLayout = selectedLayout;
		
		// Resets paddedRect to location with no padding, dropping any padding set earlier, then
		// requests layout.
		paddedRect = new RectF();
		paddedRect.left = location.left;
		paddedRect.right = location.right;
		paddedRect.top = location.top;
		paddedRect.bottom = location.bottom;
		updateLayoutParams();

		requestLayout();
	}


	public void setShowButton(LayoutPuzzle lp){
		for(HorizontalControlLayout h : lp.horizontalControls) {
			if(h.overlays.indexOf(selectedLayout) != -1) {
			}
			
			if(h.children.indexOf(selectedLayout) != -1) {
			}
		}
		
		for(VerticalControlLayout v : lp.verticalControls) {
			if(v.children.indexOf(selectedLayout) != -1) {
			}
			
			if(v.overlays.indexOf(selectedLayout) != -1) {
			}
		}
		
		throw null;
	}

	/**
	 * No children or overlays are kept; these four calls do nothing.
	 */
	@Override
	public void addOverlay(LayoutBase overlay) {
		
	}

	@Override
	public void addChild(LayoutBase child) {
		
	}

	@Override
	public void removeOverlay(LayoutBase overlay) {
		
	}

	@Override
	public void removeChild(LayoutBase child) {
		
	}

	public void setName(String name) {
		
	}

	@Override
	public String getName() {
		return null;
	}

	public void setLayoutPuzzle(LayoutPuzzle lp) {
		
	}
}
