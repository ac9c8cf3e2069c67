/*
 * Builds one fitted image view per page picture up front and hands those same views to the view
 * pager, so pages are only attached and detached, never rebuilt. A finger lift on a page becomes a
 * preset index, taken from the page number and the horizontal band under the finger. That index
 * goes to the list view's text view as a new label. The views start without pictures and are
 * filled from outside through the public list.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The three pages of the label list (new year, love, label). Each page is one picture showing
 * LABELS_PER_PAGE presets from top to bottom; tapping a band picks that preset (page * 7 + band
 * in LabelManager's order). ListLabelView loads the pictures when it is shown.
 */
public class LabelPagerAdapter extends PagerAdapter {
    public static final int LABELS_PER_PAGE = 7;

    /**
     * Index is the page position, one view per entry of assetPaths.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Page pictures in page order; their count sets how many pages the pager shows.
     */
    public String[] assetPaths = {"text/label_pages/new_year.png", "text/label_pages/love.png", "text/label_pages/label.png"};
    public Context context;

    public LabelPagerAdapter(final ListLabelView listLabelView) {
        context = listLabelView.getContext();
        for (int i = 0; i < assetPaths.length; i++) {
            // A per-page copy of the loop index for the listener to capture.
            final int page = i;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts only on the lift. The zero-height check keeps the band division from
                    // dividing by zero before the view is laid out.
                    if (event.getAction() == MotionEvent.ACTION_UP && listLabelView.instaTextView != null && v.getHeight() > 0) {
                        // Example: a 700 px page tapped at y = 350 gives 350 * 7 / 700 = 3, the
                        // fourth band. A lift at or below the bottom edge (y = 700 gives 7) is
                        // held to the last band, 6.
                        int band = Math.min(LABELS_PER_PAGE - 1, (int) (event.getY() * LABELS_PER_PAGE / v.getHeight()));
                        // Page 2, band 3 gives preset 2 * 7 + 3 = 17.
                        listLabelView.instaTextView.addLabel(page * LABELS_PER_PAGE + band);
                    }
                    // Every event is consumed, the press included. Without that the image view
                    // would not be sent the rest of the gesture, and the lift would never arrive.
                    return true;
                }
            });
            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the prebuilt view. A view can have one parent only, so destroyItem must have
        // removed it before the same position is asked for again.
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
