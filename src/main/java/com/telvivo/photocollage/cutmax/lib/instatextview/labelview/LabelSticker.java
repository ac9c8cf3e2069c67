/*
 * Wraps a piece of text as a bitmap sticker that can be drawn with the sticker's matrix and alpha.
 * updateBitmap must run before anything shows up. It scales the TextDrawer's text size by a factor
 * that depends on screen height, measures the text, and pads it on every side. It then renders the
 * text into a new ARGB_4444 bitmap, falling back to smaller sizes if allocation fails. draw,
 * getWidth and getHeight all read that bitmap.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * 文字贴纸
 */
public class LabelSticker extends Sticker {
	/**
	 * Stays null until updateBitmap allocates it; while null, draw does nothing and both sizes
	 * report 0.
	 */
	public Bitmap bitmap;
	/**
	 * Space added on each side of the text; the initial 50 is replaced in the constructor by the
	 * show_text_padding dimension.
	 */
	public int padding = 50;
	public TextDrawer textDrawer;

	public LabelSticker(Context context, TextDrawer textDrawer) {
		super(50);

		this.textDrawer = textDrawer;
		padding = (int) context.getResources().getDimension(R.dimen.show_text_padding);
	}
	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		float scaleX = bitmap.getWidth() / bitmap.getWidth();
		float scaleY = bitmap.getHeight() / bitmap.getHeight();
		float scale = scaleX < scaleY ? scaleX : scaleY;
		matrix.postScale(scale, scale);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		// Opacity comes from the inherited alpha, and placement comes from the inherited matrix.
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
        if (bitmap != null) {
		canvas.drawBitmap(bitmap, matrix, paint);
        }
	}

	@Override
	public int getWidth() {
		if (bitmap != null) {
			return bitmap.getWidth();
		}

		return 0;
	}

	@Override
	public int getHeight() {
		if (bitmap != null) {
			return bitmap.getHeight();
		}

		return 0;
	}

	public void updateBitmap() {
		Context context = textDrawer.context;
		// The pixel height is converted to dp, and smaller screens get a larger multiplier: 320dp
		// picks 2.0, so a base size of 20 becomes 40, while 350dp or more keeps 1.5.
		int screenHeightDp = context.getResources().getDisplayMetrics().heightPixels;
		screenHeightDp = ScreenInfoUtil.px2dip(context, screenHeightDp);
		float textScale = 1.5f;
		if (screenHeightDp < 200) {
			textScale = 3.5f;
		} else if (screenHeightDp < 300) {
			textScale = 2.5f;
		} else if (screenHeightDp < 350) {
			textScale = 2.0f;
		}
		float textSize = textDrawer.getTextSize() * textScale;
		// Text and shadow paints get the same size before updateLayout, so the bounds measured
		// below reflect the scaled text.
		textDrawer.textPaint.setTextSize(textSize);
		textDrawer.shadowPaint.setTextSize(textSize);
		textDrawer.updateLayout();
		int width = textDrawer.getTextBounds().width();
		int height = textDrawer.getTextBounds().height();
		Rect offsetRect = textDrawer.textRect;
		int offsetRight = offsetRect.right;
		int offsetBottom = offsetRect.bottom;
		// The bitmap is the text bounds plus padding on both sides, and the offsets centre the
		// text rectangle in it: bounds 100 wide with padding 50 give 200, and a rect right of 100
		// gives offsetX (200 - 100) / 2 = 50.
		int textWidth = width + 2 * padding;
		int textHeight = height + 2 * padding;
		int offsetX = (textWidth - offsetRight) / 2;
		int offsetY = (textHeight - offsetBottom) / 2;
        // With a zero or negative size nothing is allocated, and any earlier bitmap is kept.
        if (textWidth>0&&textHeight>0){
            try {
                bitmap = Bitmap.createBitmap(textWidth, textHeight,
                        Bitmap.Config.ARGB_4444);
                if (bitmap == null){
                    bitmap = Bitmap.createBitmap(50, 50,
                            Bitmap.Config.ARGB_4444);

                }
            } catch (Exception | OutOfMemoryError e) {
                try {
                    bitmap = Bitmap.createBitmap(textWidth/2, textHeight/2,
                            Bitmap.Config.ARGB_4444);
                    e.printStackTrace();
                } catch (Exception e1) {
                    try {
                        bitmap = Bitmap.createBitmap(textWidth/4, textHeight/4,
                                Bitmap.Config.ARGB_4444);
                    }catch (Exception e2) {
                      e2.printStackTrace();
                    }
                    e.printStackTrace();
                } catch (Throwable t) {
                    if (bitmap == null){
                        bitmap = Bitmap.createBitmap(50, 50,
                                Bitmap.Config.ARGB_4444);

                    }
                }
                if (bitmap == null){
                    bitmap = Bitmap.createBitmap(50, 50,
                            Bitmap.Config.ARGB_4444);

                }
            }
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            // Text is drawn at the centring offsets computed above.
            textDrawer.drawText(canvas, offsetX, offsetY);
        }
	}

}
