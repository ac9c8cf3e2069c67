/*
 * Checks the tab strip end to end under Robolectric. A strip built from an XML attribute set must
 * report the colours, padding, scroll offset and expand flag given there. Once attached to a
 * ViewPager with three titled pages, it must build one TextView tab per page, all sharing the
 * expanded layout params and, after layout, a third of the strip's width each. A tab click must
 * move the pager, and a pager move must update the strip's current position, with both changes
 * reaching the listener set on the strip.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The folder tab strip over the gallery pager. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /**
     * Three fixed titles and a bare View per page; isViewFromObject compares the view itself
     * because instantiateItem returns the page view as its key object.
     */
    static class TitledPages extends PagerAdapter {
        final String[] titles = {"all", "Camera", "Screenshots"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void showsThePagerTitlesTakesItsXmlAttributesAndFollowsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Colours are #AARRGGBB strings, so "#FF00FF00" is opaque green (Color.GREEN) and
        // "#FF0000FF" opaque blue; px dimensions pass through unscaled, giving exactly 5 and 7.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pstsIndicatorColor, "#FF00FF00")
                .addAttribute(R.attr.pstsDotsColor, "#FF0000FF")
                .addAttribute(R.attr.pstsTabPaddingLeftRight, "5px")
                .addAttribute(R.attr.pstsScrollOffset, "7px")
                .addAttribute(R.attr.pstsShouldExpand, "true")
                .build();
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity, attrs);
        assertEquals(Color.GREEN, strip.getIndicatorColor());
        assertEquals(Color.BLUE, strip.dotsColor);
        assertEquals(5, strip.getTabPaddingLeftRight());
        assertEquals(7, strip.getScrollOffset());
        assertTrue(strip.getShouldExpand());

        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        // The adapter is set before setViewPager, so the tabs built there can take their text from
        // getPageTitle.
        pager.setAdapter(new TitledPages());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT: both views fill the width, with the strip 100 px tall and the pager
        // 400 px tall.
        root.addView(strip, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);

        strip.setViewPager(pager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < strip.tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) strip.tabsContainer.getChildAt(i);
            tabs.add(tab.getText().toString());
            assertSame(strip.expandedTabLayoutParams, tab.getLayoutParams());
        }
        assertEquals(List.of("all", "Camera", "Screenshots"), tabs);
        // Expanded tabs share the strip's width.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            // For a 480 px strip each tab should be 160 px wide; the 1f delta absorbs rounding
            // when the width does not split evenly by three.
            assertEquals(strip.getWidth() / 3f, strip.tabsContainer.getChildAt(i).getWidth(), 1f);
        }

        List<Integer> selected = new ArrayList<>();
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The click on the third tab must move the pager to page 2 and reach the listener exactly
        // once, through the strip.
        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of(2), selected);
        // Without a smooth scroll the page change is immediate, so the strip's currentPosition and
        // the listener both see page 1 without idling the looper.
        pager.setCurrentItem(1, false);
        assertEquals(1, strip.currentPosition);
        assertEquals(List.of(2, 1), selected);
    }
}
