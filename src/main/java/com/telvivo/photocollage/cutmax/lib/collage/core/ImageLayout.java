/*
 * A collage cell that shows one zoomable bitmap inside a rectangle given in parent coordinates.
 * setLocationRect stores that rectangle, insets it by paddingLayout to get innerRect, and turns
 * innerRect into RelativeLayout margins and size. The edge moves resize both rectangles and the
 * params, then pass the same move on to layoutListener. Touches are taken only where containsPoint
 * accepts them, and a single tap reports the cell to selectedLayoutListener. A long press hands
 * the bitmap to a floating SwitchLedsLayout on the puzzle's CollageView and clears this cell.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.LayoutDrawInterface;
import com.telvivo.photocollage.cutmax.lib.collage.MaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.SwitchLedsLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.wget.CollageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.ShapeViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class ImageLayout extends ShapeViewTouch implements ImageViewTouch.OnImageViewTouchSingleTapListener, LayoutBase {
  public GPUFilterType gpuFilterType = GPUFilterType.NOFILTER;
  public float paddingLayout;
  public Uri oriImageUri;
  public int imageSize;
  public OnSelectedLayoutListener selectedLayoutListener;
  public int maskColor;
  public boolean isMaskColor;
  //储存移动前的位置
  public RectF originalRect;
  /**
   * Receives every edge move, rectangle change and child or overlay call made on this cell, so a
   * linked layout follows it.
   */
  public LayoutBase layoutListener;
  /**
   * When set, onDraw hands all drawing to it. A MaskDrawExecutor also switches containsPoint to
   * its mask path.
   */
  public LayoutDrawInterface layoutDraw;
  //留白区域,设置线宽后需要改动
  public RectF innerRect;
  //图片装饰
  public ImageExtras imageExtras;
  public Bitmap bitmap;
  /**
   * Outer rectangle in parent coordinates. It stays null until setLocationRect runs, and the move,
   * padding and hit-test methods all read it.
   */
  public RectF locationRect;
  public boolean isAvoid = false;
  //是否支持精准移动图片
  public boolean freeMove = false;
  public String name = null;
  public LayoutPuzzle layoutPuzzle;
  /**
   * Set from outside through setPointerCount. A value above 1 makes the next long press only reset
   * it to 0.
   */
  public int pointerCount = 0;

  public ImageLayout(Context context) {
    super(context, null);
    setOnLongClickListener(new OnLongClickListener() {
      @Override public boolean onLongClick(View imageLayout) {
        // A pointerCount above 1 only resets it and makes no copy. Otherwise the image moves
        // into a floating SwitchLedsLayout. Returning false leaves the long click unconsumed.
        if (pointerCount > 1) {
          pointerCount = 0;
        } else {
          if (null != layoutPuzzle) {
            layoutPuzzle.setEnabled(true);
            final CollageView collageView = layoutPuzzle.collageView;
            SwitchLedsLayout sl = new SwitchLedsLayout(getContext());
            RectF rectF = new RectF();
            // The floating copy gets this cell's rectangle, bitmap, current display matrix, zoom
            // limits of 1 to 4, and its colour, filter and source settings.
            rectF.set(locationRect);
            sl.setLocationRect(rectF);
            sl.setName(getName());
            sl.setImageBitmap(bitmap, getDisplayMatrix(), 1, 4);
            sl.setImageLayout(ImageLayout.this);
            sl.setIsMaskColor(isMaskColor);
            sl.setMaskColor(maskColor);
            sl.setOriImageUri(oriImageUri);
            sl.setImageSize(imageSize);
            sl.setGpuFilterType(gpuFilterType);
            collageView.addCollageLayout(sl);
            // This also sets the bitmap field to null, leaving the cell empty while the copy is
            // dragged.
            setImageBitmap(null);
          }
        }
        return false;
      }
    });
    setSingleTapListener(this);
  }

  public ImageLayout(Context context, AttributeSet attrs) {
    super(context, null);
    // Same long-press handling as the one-argument constructor; attrs is not passed on to super.
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View imageLayout) {
        if (pointerCount > 1) {
          pointerCount = 0;
        } else if (layoutPuzzle != null) {
          layoutPuzzle.setEnabled(true);

          final CollageView collageView = layoutPuzzle.collageView;
          SwitchLedsLayout sl = new SwitchLedsLayout(getContext());
          RectF rectF = new RectF();
          rectF.set(locationRect);
          sl.setLocationRect(rectF);
          sl.setName(getName());
          sl.setImageBitmap(bitmap, getDisplayMatrix(), 1, 4);
          sl.setImageLayout(ImageLayout.this);
          sl.setIsMaskColor(isMaskColor);
          sl.setMaskColor(maskColor);
          sl.setOriImageUri(oriImageUri);
          sl.setImageSize(imageSize);
          sl.setGpuFilterType(gpuFilterType);
          collageView.addCollageLayout(sl);
          setImageBitmap(null);
        }
        return false;
      }
    });
    setSingleTapListener(this);
  }

  public void setPaddingLayout(final float paddingLayout) {
    this.paddingLayout = paddingLayout;

    // Requires setLocationRect to have run, since both rectangles are read. Example: locationRect
    // (0,0,100,80) with padding 5 gives innerRect (5,5,95,75).
    innerRect.left = locationRect.left + paddingLayout;
    innerRect.right = locationRect.right - paddingLayout;
    innerRect.top = locationRect.top + paddingLayout;
    innerRect.bottom = locationRect.bottom - paddingLayout;

    // Padding wider than half the rectangle inverts innerRect, and the params are left as they
    // were. Otherwise values are rounded: margins 5 and 5, size 90 by 70.
    if (innerRect.left <= innerRect.right && innerRect.top <= innerRect.bottom) {
      //重新设置RelativeLayoutParams参数
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
      params.leftMargin = (int) (innerRect.left + 0.5f);
      params.topMargin = (int) (innerRect.top + 0.5f);
      params.width = (int) (innerRect.width() + 0.5f);
      params.height = (int) (innerRect.height() + 0.5f);
    }

    // A path mask gets half the padding as its stroke, truncated, so padding 5 gives 2.
    if (null != layoutDraw && layoutDraw instanceof PathMaskDrawExecutor) {
      ((PathMaskDrawExecutor) layoutDraw).strokeWidth = (int) (paddingLayout / 2f);
    }
  }

  //这里的rectF是父view的,MarginLayoutParams和父view是一致的
  @Override public void setLocationRect(RectF rectF) {
    //初始化设置originalRect
    if (originalRect == null) {
      this.originalRect = new RectF(rectF);
    }

    // Stored as a copy so later edge moves leave the caller's rectangle alone. The listener still
    // receives the caller's own object.
    this.locationRect = new RectF(rectF);

    //设置留白间隙
    this.innerRect = new RectF();
    this.innerRect.left = locationRect.left + paddingLayout;
    this.innerRect.right = locationRect.right - paddingLayout;
    this.innerRect.top = locationRect.top + paddingLayout;
    this.innerRect.bottom = locationRect.bottom - paddingLayout;

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams((int) innerRect.width(), (int) innerRect.height());
    // Adding 0.5 before truncating rounds to the nearest pixel and replaces the truncated sizes
    // given to the constructor: a width of 89.6 becomes 90, not 89.
    params.leftMargin = (int) (innerRect.left + 0.5f);
    params.topMargin = (int) (innerRect.top + 0.5f);
    params.width = (int) (innerRect.width() + 0.5f);
    params.height = (int) (innerRect.height() + 0.5f);

    setLayoutParams(params);

    if (layoutListener != null) {
      layoutListener.setLocationRect(rectF);
    }
  }

  public interface OnSelectedLayoutListener {
    void onLayoutSelected(ImageLayout imageLayout);
  }

  public void setBitmapAndMatrix(Bitmap bitmap, Matrix matrix) {
    // With freeMove the image may zoom out to 0.1; otherwise it cannot shrink below 1. Maximum
    // zoom is 4 in both cases.
    float min_zoom = 1.0f;
    if (freeMove) {
      min_zoom = 0.1f;
    } else {
      min_zoom = 1.0f;
    }
    setImageBitmap(bitmap, matrix, min_zoom, 4);
  }

  public void getPaddingRect(RectF rectF) {
    rectF.set(innerRect);
  }

  @Override public void setImageBitmap(Bitmap bitmap, final Matrix initialMatrix, final float min_zoom,
      final float max_zoom) {
    // The bitmap field feeds getmBitmap, the long-press copy and SwitchLedsLayout drawing, so it
    // stays in step with the drawable, including null.
    this.bitmap = bitmap;
    setDisplayType(ImageViewTouchBase.DisplayType.NONE);

    if (bitmap != null) {
      FastBitmapDrawable drawable = new FastBitmapDrawable(bitmap);
      setImageDrawable(drawable, initialMatrix, min_zoom, max_zoom);
    } else {
      setImageDrawable(null, initialMatrix, min_zoom, max_zoom);
    }
  }

  @Override public void setImageBitmap(Bitmap bitmap) {
    final float min_zoom;
    if (freeMove) {
      min_zoom = 0.1f;
    } else {
      min_zoom = 1.0f;
    }
    setImageBitmap(bitmap, null, min_zoom, 4);
  }

  public void setLayoutListener(LayoutBase layoutListener) {
    this.layoutListener = layoutListener;
  }

  public boolean containsPoint(float x, float y) {
    // x and y are in parent coordinates. With a mask executor they are moved into the cell:
    // locationRect left 100 and top 50 turn (130, 70) into (30, 20).
    if (getLayoutDraw() instanceof MaskDrawExecutor) {
      MaskDrawExecutor maskDrawExecutor = (MaskDrawExecutor) getLayoutDraw();
      float newX = x - locationRect.left;
      float newY = y - locationRect.top;
      if (maskDrawExecutor.maskPath == null) {
        return false;
      }
      // bounds of the masked layout, moved to the origin
      RectF bounds = new RectF();
      bounds.set(maskDrawExecutor.imageLayout.locationRect);
      bounds.offset(-bounds.left, -bounds.top);
      Region region = new Region();
      // Points outside the masked layout's own size are rejected before any region is built.
      if (!bounds.contains(newX, newY)) {
        return false;
      }
      RectF pathBounds = new RectF();
      maskDrawExecutor.maskPath.computeBounds(pathBounds, true);
      // The region is the mask path clipped to its bounds, and the point is truncated to whole
      // pixels for the test.
      region.setPath(maskDrawExecutor.maskPath, new Region((int) pathBounds.left, (int) pathBounds.top,
          (int) pathBounds.right, (int) pathBounds.bottom));
      return region.contains((int) newX, (int) newY);
    } else {
      // Without a mask executor the plain outer rectangle decides, padding strip included.
      RectF rectF = new RectF();
      rectF.set(locationRect);
      return rectF.contains(x, y);
    }
  }

  //最关键的touch事件集中在这里
  @Override public boolean onTouchEvent(MotionEvent event) {
    //提前return,不再执行之后的代码逻辑
    if (!layoutPuzzle.interactive) {
      return false;
    }

    // layoutPuzzle must be set before touches arrive, since interactive is read above with no null
    // check. Event coordinates are local to the view, so locationRect's corner is added to give
    // the parent coordinates containsPoint expects.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      boolean containsPoint =
          containsPoint(event.getX() + locationRect.left, event.getY() + locationRect.top);

      if (!containsPoint) {
        // Returning false on a miss leaves the gesture for other views.
        return containsPoint;
      }

      super.onTouchEvent(event);
      return containsPoint;
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Moves reach the inherited pan and zoom handling, and the puzzle stays disabled until
      // ACTION_UP enables it again. False is returned either way.
      super.onTouchEvent(event);
      if (layoutPuzzle == null) {
        return false;
      } else {
        layoutPuzzle.setEnabled(false);
        return false;
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      if (null != layoutPuzzle) {
        layoutPuzzle.setEnabled(true);
      }

      super.onTouchEvent(event);

      return false;
    } else {
      // Other actions, such as a second pointer going down, never reach the superclass.
      return false;
    }
  }

  @Override public void onDraw(Canvas canvas) {
    // A layoutDraw takes over completely, so the avoid shade and mask colour are then not drawn.
    if (layoutDraw != null) {
      layoutDraw.drawMask(canvas);
    } else {
      super.onDraw(canvas);

      if (isAvoid) {
        //绘制原图时;
        canvas.drawColor(Color.parseColor("#99000000"));
      }

      // The mask colour is painted over the image and any avoid shade.
      if (isMaskColor) {
        canvas.drawColor(this.maskColor);
      }
    }
  }

  @Override public void moveTop(float h) {
    // h is signed and only the top edge moves, so the height changes: h = -10 grows the cell
    // upward by 10.
    locationRect.top += h;
    this.innerRect.top += h;

    // The params follow only while innerRect keeps a positive height. The height is truncated
    // after adding 1, so 69.4 becomes 70; topMargin is truncated without rounding.
    if (innerRect.top < innerRect.bottom) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
      layoutParams.topMargin = (int) (innerRect.top);
      layoutParams.height = (int) (innerRect.height() + 1);
    }

    // The same signed move goes to the listener, so a linked layout tracks this edge.
    if (layoutListener != null) {
      layoutListener.moveTop(h);
    }
  }

  @Override public void removeChild(LayoutBase layoutBase) {
    if (layoutListener != null) {
      layoutListener.removeChild(layoutBase);
    }
  }

  @Override public void addChild(LayoutBase layoutBase) {
    if (layoutListener != null) {
      layoutListener.addChild(layoutBase);
    }
  }

  @Override public void getLocationRect(RectF rectF) {
    rectF.set(locationRect);
  }

  @Override public void addOverlay(LayoutBase layoutBase) {
    if (layoutListener != null) {
      layoutListener.addOverlay(layoutBase);
    }
  }

  @Override public void removeOverlay(LayoutBase layoutBase) {
    if (layoutListener != null) {
      layoutListener.removeOverlay(layoutBase);
    }
  }

  @Override public void panBy(double h, double v) {
    // With freeMove, super.panBy is bypassed and the offsets are applied directly.
    if (freeMove) {
      postTranslate((float) h, (float) v);
    } else {
      super.panBy(h, v);
    }
  }

  @Override public void onSingleTapConfirmed() {
    if (null != selectedLayoutListener) {
      selectedLayoutListener.onLayoutSelected(ImageLayout.this);
    }
  }

  @Override public boolean equals(Object o) {
    // Any LayoutBase with the same non-null name is equal, whatever its class; an unnamed cell
    // equals only itself.
    if (o instanceof LayoutBase && name != null) {
      return name.equals(((LayoutBase) o).getName());
    }
    return this == o;
  }

  @Override public String getName() {
    return name;
  }

  @Override public void moveLeft(float w) {
    // Works like moveTop on the left edge: leftMargin follows innerRect.left and the width is
    // recomputed.
    locationRect.left += w;
    innerRect.left += w;

    if (innerRect.left < innerRect.right) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
      layoutParams.leftMargin = (int) (innerRect.left);
      layoutParams.width = (int) (innerRect.width() + 1);
    }

    if (layoutListener != null) {
      layoutListener.moveLeft(w);
    }
  }

  @Override public void moveBottom(float h) {
    // Only the height is updated here; topMargin stays where it was.
    locationRect.bottom += h;
    innerRect.bottom += h;
    if (innerRect.top < innerRect.bottom) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
      layoutParams.height = (int) (innerRect.height() + 1);
    }
    if (layoutListener != null) {
      layoutListener.moveBottom(h);
    }
  }

  @Override public void moveRight(float w) {
    // Only the width is updated here; leftMargin stays where it was.
    locationRect.right += w;
    innerRect.right += w;

    if (innerRect.left < innerRect.right) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

      layoutParams.width = (int) (innerRect.width() + 1);
    }

    if (layoutListener != null) {
      layoutListener.moveRight(w);
    }
  }

  public float getPaddingLayout() {
    return paddingLayout;
  }

  public LayoutDrawInterface getLayoutDraw() {
    return layoutDraw;
  }

  public void setLayoutDraw(LayoutDrawInterface layoutDraw) {
    this.layoutDraw = layoutDraw;
  }

  public void setIsAvoid(boolean isAvoid) {
    this.isAvoid = isAvoid;
  }

  public int getMaskColor() {
    return maskColor;
  }

  public void setMaskColor(int color) {
    this.maskColor = color;
  }

  public void setIsMaskColor(boolean ismask) {
    this.isMaskColor = ismask;
  }

  public ImageExtras getImageExtras() {
    return this.imageExtras;
  }

  public void setImageExtras(ImageExtras decorationInfo) {
    this.imageExtras = decorationInfo;
  }

  public void setSelectedLayoutListener(OnSelectedLayoutListener selectedLayoutListener) {
    this.selectedLayoutListener = selectedLayoutListener;
  }

  public void setOriImageUri(Uri oriImageUri) {
    this.oriImageUri = oriImageUri;
  }

  public Uri getOriImageUri() {
    return this.oriImageUri;
  }

  public void setImageSize(int imageSize) {
    this.imageSize = imageSize;
  }

  public int getImageSize() {
    return this.imageSize;
  }

  public Bitmap getmBitmap() {
    return bitmap;
  }

  public void setmBitmap(Bitmap mBitmap) {
    this.bitmap = mBitmap;
  }

  public GPUFilterType getGpuFilterType() {
    return gpuFilterType;
  }

  public void setGpuFilterType(GPUFilterType gpuFilterType) {
    this.gpuFilterType = gpuFilterType;
  }

  public void setFreeMove(boolean freeMove) {
    this.freeMove = freeMove;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
    this.layoutPuzzle = layoutPuzzle;
  }

  public int getPointerCount() {
    return pointerCount;
  }

  public void setPointerCount(int pointerCount) {
    this.pointerCount = pointerCount;
  }
}
