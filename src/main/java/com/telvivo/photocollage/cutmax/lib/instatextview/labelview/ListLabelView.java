package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.ShowTextStickerView;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Paged picker of label images with three tab buttons, one per page.
 */
public class ListLabelView extends FrameLayout {
	public ViewPager viewPager;
	public View contentView;
	public View newYearButton;
	public View loveButton;
	public View labelButton;
	public LabelPagerAdapter pagerAdapter;
	public EditLabelView editLabelView;
	public ShowTextStickerView showTextStickerView;
	public InstaTextView instaTextView;
	public ListLabelView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = layoutInflater.inflate(R.layout.list_label_view, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.label_view_pager);
		pagerAdapter = new LabelPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ListLabelView$1(this));
		contentView.findViewById(R.id.button_back).setOnClickListener(new ListLabelView$2(this));
		newYearButton = contentView.findViewById(R.id.btn_label_new_year);
		newYearButton.setOnClickListener(new ListLabelView$3(this));
		loveButton = contentView.findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new ListLabelView$4(this));
		labelButton = contentView.findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new ListLabelView$5(this));
		// Page 0 is shown first, so its tab starts selected.
		newYearButton.setSelected(true);
		addView(contentView);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Guards calls made before the adapter exists.
		if (pagerAdapter == null) {
			return;
		}
		if (visibility == View.VISIBLE) {
			// Decodes one asset per page image, bounded by both the view list and the asset list.
			// The first failure stops loading of the remaining pages.
			for (int index = 0; index < pagerAdapter.imageViews.size() && index < pagerAdapter.assetPaths.length; index++) {
				try {
					ImageView imageView = pagerAdapter.imageViews.get(index);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_4444;
					options.inPurgeable = true;
					options.inInputShareable = true;
					InputStream stream = pagerAdapter.context.getAssets().open(pagerAdapter.assetPaths[index]);
					if (stream != null) {
						Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
						stream.close();
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		} else {
			// Only INVISIBLE releases images; GONE leaves them loaded.
			if (visibility == View.INVISIBLE) {
				Iterator<ImageView> iterator = pagerAdapter.imageViews.iterator();
				while (iterator.hasNext()) {
					ImageView imageView = iterator.next();
					// Every page image is expected to hold a BitmapDrawable here.
					BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
					if (bitmapDrawable != null) {
						imageView.setBackgroundResource(0);
						// The drawable is detached and cleared from the view after recycling, so
						// the view never draws a recycled bitmap.
						bitmapDrawable.setCallback(null);
						bitmapDrawable.getBitmap().recycle();
						imageView.setImageBitmap(null);
					}
				}
                System.gc();
			}
		}
	}
	/**
	 * Clears all three tabs; callers then select exactly one.
	 */
	public static void resetSelection(ListLabelView listLabelView) {
		listLabelView.newYearButton.setSelected(false);
		listLabelView.loveButton.setSelected(false);
		listLabelView.labelButton.setSelected(false);
	}
	public EditLabelView getEditLabelView() {
		return editLabelView;
	}
	public InstaTextView getInstaTextView() {
		return instaTextView;
	}

	public ShowTextStickerView getShowTextStickerView() {
		return showTextStickerView;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always consumes touches so they do not reach views underneath the picker.
		super.onTouchEvent(event);
		return true;
	}

	public void setEditLabelView(EditLabelView editLabelView) {
		this.editLabelView = editLabelView;
	}
	public void setInstaTextView(InstaTextView instaTextView) {
		this.instaTextView = instaTextView;
	}

	public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
		this.showTextStickerView = showTextStickerView;
	}
}
