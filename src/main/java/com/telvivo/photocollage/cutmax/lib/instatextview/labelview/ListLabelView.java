/*
 * Shows a panel of label pages in a ViewPager with three tab buttons kept in step with it. Tab
 * clicks move the pager, and page changes re-select the matching tab. Making the panel visible
 * loads each adapter image view from its asset path. Making it INVISIBLE recycles those bitmaps.
 * The back button hides the panel, re-shows the ShowTextStickerView surface, and notifies the
 * InstaTextView. The edit, insta and sticker views are supplied through setters after
 * construction.
 */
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

public class ListLabelView extends FrameLayout {
	public ViewPager viewPager;
	public View contentView;
	public View newYearButton;
	public View loveButton;
	public View labelButton;
	/**
	 * Holds the image views and asset paths that setVisibility fills and releases.
	 */
	public LabelPagerAdapter pagerAdapter;
	public EditLabelView editLabelView;
	/**
	 * Back handling works even if this or instaTextView was never set.
	 */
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
		viewPager.setOnPageChangeListener(new TabSyncPageListener(this));
		contentView.findViewById(R.id.button_back).setOnClickListener(new BackClickListener(this));
		newYearButton = contentView.findViewById(R.id.btn_label_new_year);
		newYearButton.setOnClickListener(new NewYearTabClickListener(this));
		loveButton = contentView.findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new LoveTabClickListener(this));
		labelButton = contentView.findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new LabelTabClickListener(this));
		// The first tab starts selected to match the pager's initial page 0.
		newYearButton.setSelected(true);
		addView(contentView);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Guards against calls made before the constructor has created the adapter.
		if (pagerAdapter == null) {
			return;
		}
		if (visibility == View.VISIBLE) {
			// Image view i is paired with asset path i, stopping at the shorter of the two.
			for (int index = 0; index < pagerAdapter.imageViews.size() && index < pagerAdapter.assetPaths.length; index++) {
				try {
					ImageView imageView = pagerAdapter.imageViews.get(index);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// ARGB_4444 uses two bytes per pixel instead of the four of ARGB_8888.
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
					// One failing asset ends the whole pass, leaving the later images unloaded.
					return;
				}
			}
		} else {
			// Only INVISIBLE releases the thumbnails; GONE leaves them loaded.
			if (visibility == View.INVISIBLE) {
				Iterator<ImageView> iterator = pagerAdapter.imageViews.iterator();
				while (iterator.hasNext()) {
					ImageView imageView = iterator.next();
					// Each image is expected to hold a BitmapDrawable, and views with no drawable
					// are skipped. The callback is cleared and the image reset so the view no
					// longer refers to the recycled bitmap.
					BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
					if (bitmapDrawable != null) {
						imageView.setBackgroundResource(0);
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
	 * Clears all three tabs so a caller can then select exactly one.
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
		// Returning true consumes every touch, so touches on the panel do not fall through to
		// views beneath it.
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

	public static class TabSyncPageListener implements ViewPager.OnPageChangeListener {
		public final ListLabelView listLabelView;

		public TabSyncPageListener(ListLabelView listLabelView) {
			this.listLabelView = listLabelView;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			ListLabelView.resetSelection(this.listLabelView);
			// Pages 0, 1 and 2 map to the new-year, love and label tabs; any other index leaves
			// all three unselected.
			switch (index) {
				case 0:
					this.listLabelView.newYearButton.setSelected(true);
					return;
				case 1:
					this.listLabelView.loveButton.setSelected(true);
					return;
				case 2:
					this.listLabelView.labelButton.setSelected(true);
					return;
				default:
					return;
			}
		}
	}

	public static class BackClickListener implements View.OnClickListener {
		public final ListLabelView listLabelView;

		public BackClickListener(ListLabelView listLabelView) {
			this.listLabelView = listLabelView;
		}

		@Override
		public void onClick(View v) {
			try {
				// Hiding goes through the setVisibility override above, which recycles the
				// thumbnails.
				listLabelView.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Exceptions here, such as when showTextStickerView was never set, are ignored so the
			// InstaTextView callbacks below still run.
			try {
				this.listLabelView.showTextStickerView.setSurfaceVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			// Skipped when no InstaTextView was set; otherwise it is first told the panel closed,
			// then told to finish label editing.
			if (this.listLabelView.instaTextView != null) {
				this.listLabelView.instaTextView.onLabelViewClosed();
				this.listLabelView.instaTextView.finishLabelEditing();
			}
		}
	}

	public static class NewYearTabClickListener implements View.OnClickListener {
		public final ListLabelView listLabelView;

		public NewYearTabClickListener(ListLabelView listLabelView) {
			this.listLabelView = listLabelView;
		}

		@Override
		public void onClick(View v) {
			// The tab is selected at once; when the page actually changes, TabSyncPageListener
			// repeats the same reset and selection, so the two paths agree.
			ListLabelView.resetSelection(this.listLabelView);
			this.listLabelView.newYearButton.setSelected(true);
			if (this.listLabelView.viewPager != null) {
				this.listLabelView.viewPager.setCurrentItem(0);
			}
		}
	}

	public static class LoveTabClickListener implements View.OnClickListener {
		public final ListLabelView listLabelView;

		public LoveTabClickListener(ListLabelView listLabelView) {
			this.listLabelView = listLabelView;
		}

		@Override
		public void onClick(View v) {
			// Same pattern as the new-year tab, targeting page 1.
			ListLabelView.resetSelection(this.listLabelView);
			this.listLabelView.loveButton.setSelected(true);
			if (this.listLabelView.viewPager != null) {
				this.listLabelView.viewPager.setCurrentItem(1);
			}
		}
	}

	public static class LabelTabClickListener implements View.OnClickListener {
		public final ListLabelView listLabelView;

		public LabelTabClickListener(ListLabelView listLabelView) {
			this.listLabelView = listLabelView;
		}

		@Override
		public void onClick(View v) {
			// Same pattern as the new-year tab, targeting page 2.
			ListLabelView.resetSelection(this.listLabelView);
			this.listLabelView.labelButton.setSelected(true);
			if (this.listLabelView.viewPager != null) {
				this.listLabelView.viewPager.setCurrentItem(2);
			}
		}
	}
}
