package com.telvivo.photocollage.cutmax.wget;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public class PagerSlidingTabStrip$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PagerSlidingTabStrip strip;

    /**
     * Runs once, because it removes itself first. It syncs the strip to the pager's item after
     * layout.
     */
    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener( this);

        strip.currentPosition = strip.viewPager.getCurrentItem();
        PagerSlidingTabStrip.scrollToChild(strip,strip.currentPosition, 0);
    }

    public PagerSlidingTabStrip$1(PagerSlidingTabStrip pagerSlidingTabStrip) {
        strip = pagerSlidingTabStrip;
    }
}
