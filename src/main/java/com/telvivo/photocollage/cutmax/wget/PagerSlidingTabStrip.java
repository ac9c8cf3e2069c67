/*
 * Shows a horizontally scrolling row of tabs tied to a ViewPager, and paints a sliding indicator,
 * an underline, dividers and an optional dot over them. setViewPager builds one child view per
 * adapter page inside tabsContainer and installs PageListener on the pager. While pages move,
 * PageListener records currentPosition and currentPositionOffset, scrolls the strip with
 * scrollToChild and invalidates; onDraw reads those two fields to place the indicator.
 * setViewPager must run before tabs can scroll or be drawn, because tabCount stays zero until
 * then. Style setters either redraw or restyle the existing tabs.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.R;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Expects the SavedState built by onSaveInstanceState; the restored position moves the
     * indicator only after the next layout and draw.
     */
    @Override
    public void onRestoreInstanceState( Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        requestLayout();
    }

    /**
     * Wraps the superclass state so the selected tab index survives recreation together with the
     * scroll view's own state.
     */
    @Override
    public  Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = this.currentPosition;
        return savedState;
    }

    /**
     * Only stored; tabs change on the next updateTabStyles, and a false value does not clear caps
     * that were already applied.
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int dividerColorResource) {
        this.dividerColor = this.getResources().getColor(dividerColorResource);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    /**
     * Updates the paint directly so the next draw uses the new color; no redraw is requested here.
     */
    public void setDotsColor(int dotsColor) {
        dotsPaint.setColor(dotsColor);
        this.dotsColor = dotsColor;
    }

    /**
     * Index of the tab that gets a dot; -1 hides it, and onDraw ignores values at or past
     * tabCount. No redraw is requested.
     */
    public void setDotsPosition(int dotsPosition) {
        this.dotsPosition = dotsPosition;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int indicatorColorResource) {
        this.indicatorColor = this.getResources().getColor(indicatorColorResource);
        invalidate();
    }

    /**
     * Stored without dp conversion and drawn as pixels, so 8 gives an 8 px bar.
     */
    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = indicatorHeightDp;
        invalidate();
    }

    /**
     * Receives the pager events that PageListener forwards, because setViewPager takes over the
     * pager's own listener slot.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Stored as given and subtracted as pixels in scrollToChild.
     */
    public void setScrollOffset(int scrollOffsetDp) {
        this.scrollOffset = scrollOffsetDp;
        invalidate();
    }

    /**
     * Layout params are chosen when a tab is added, so this affects only tabs added later.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Applied by updateTabStyles, so it shows once setViewPager or a text style setter runs.
     */
    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

    /**
     * updateTabStyles does not touch padding, so the new value reaches only tabs created by later
     * addTab calls.
     */
    public void setTabPaddingLeftRight(int paddingDp) {
        this.tabPaddingLeftRight = paddingDp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int textColorResource) {
        this.textColor = this.getResources().getColor(textColorResource);
        updateTabStyles();
    }

    /**
     * updateTabStyles applies this as a raw pixel size.
     */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int underlineColorResource) {
        this.underlineColor = this.getResources().getColor(underlineColorResource);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightDp) {
        this.underlineHeight = underlineHeightDp;
        invalidate();
    }

    /**
     * Adapters implementing this get image tabs built from these resource IDs instead of title
     * text.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * Installed on the pager by setViewPager; copies pager motion into the strip's state, then
     * forwards each event to pageChangeListener.
     */
    public class PageListener
            implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Scroll distance inside the current tab; for example, 0.5 across a 200 px tab gives
            // 100 px.
            int offset = (int) (positionOffset * tabsContainer.getChildAt(position).getWidth());

            scrollToChild(PagerSlidingTabStrip.this,position, offset);
            // Redraw so that onDraw moves the indicator using the position and offset just stored.
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE; when motion stops, the strip snaps to the
            // selected tab with no partial offset.
            if (state == 0) {
                scrollToChild(PagerSlidingTabStrip.this,viewPager.getCurrentItem(),0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        /**
         * Only forwarded; the strip tracks position from onPageScrolled instead.
         */
        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

        }
    }

    /**
     * Parcelable state holding the selected tab index after the base view state; the Parcel
     * constructor reads fields in the same order that writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
                return new PagerSlidingTabStrip.SavedState(in);
            }

            public PagerSlidingTabStrip.SavedState[] newArray(int size) {
                return new PagerSlidingTabStrip.SavedState[size];
            }
        };
        public int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel( Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }
    }

    /**
     * The order of this array fixes the indices the constructor reads: 0 for size, 1 for color.
     */
    public static final int[] TEXT_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    public Paint rectPaint;
    public Paint dividerPaint;
    public Paint dotsPaint;
    public Locale locale;
    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    public int tabCount;
    /**
     * Page index and its fraction toward the next page (0 to 1), as last reported by the pager;
     * onDraw interpolates the indicator from them.
     */
    public int currentPosition = 0;
    public float currentPositionOffset = 0.0F;
    public int dotsPosition = -1;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public int dotsColor = -65536;
    public int indicatorColor = -10066330;
    public int underlineColor = 436207616;
    public int dividerColor = 436207616;
    public boolean shouldExpand = false;
    public boolean allCaps = true;
    /**
     * The dimension defaults below are in dp (textSize in sp) until the constructor converts them
     * to pixels.
     */
    public int scrollOffset = 52;
    public int indicatorHeight = 8;
    public int underlineHeight = 2;
    public int dividerWidth = 1;
    public int tabPaddingLeftRight = 24;
    public int dividerPadding = 12;
    public int textSize = 12;
    public int textColor = -10066330;
    public final PagerSlidingTabStrip.PageListener pageListener = new PagerSlidingTabStrip.PageListener();
    public Typeface typeface = null;
    /**
     * Style 1 is Typeface.BOLD, so tabs are bold unless this field changes.
     */
    public int typefaceStyle = 1;
    /**
     * Last x passed to scrollTo, used to skip repeated scrolls to the same spot.
     */
    public int lastScrollX = 0;
    public int tabBackground;
    /**
     * Default tabs wrap their content; expanded tabs split the width equally through weight 1 with
     * a zero base width.
     */
    public LinearLayout.LayoutParams defaultTabLayoutParams;
    public LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip( Context context,  AttributeSet attrs) {
        super( context, attrs, 0);
        this.tabBackground = R.drawable.background_tab;
        this.setFillViewport(true);
        // Makes sure onDraw runs, so the indicator, underline and dividers get painted.
        this.setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        this.addView(this.tabsContainer);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Converts the dp defaults to pixels before attributes are read, so XML values, already in
        // pixels, override them; for example, 52 dp at density 3 becomes 156 px.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorHeight, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerPadding, dm);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabPaddingLeftRight, dm);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerWidth, dm);
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textSize, dm);
        // The standard textSize and textColor attributes take precedence over the converted
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.textSize = a.getDimensionPixelSize(0, this.textSize);
        this.textColor = a.getColor(1, this.textColor);
        a.recycle();
        // Indices 0 to 11 are positions in the PagerSlidingTabStrip styleable array.
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = a.getColor(0, this.indicatorColor);
        this.underlineColor = a.getColor(1, this.underlineColor);
        this.dividerColor = a.getColor(2, this.dividerColor);
        this.dotsColor = a.getColor(3, this.dotsColor);
        this.indicatorHeight = a.getDimensionPixelSize(4, this.indicatorHeight);
        this.underlineHeight = a.getDimensionPixelSize(5, this.underlineHeight);
        this.dividerPadding = a.getDimensionPixelSize(6, this.dividerPadding);
        this.tabPaddingLeftRight = a.getDimensionPixelSize(7, this.tabPaddingLeftRight);
        this.tabBackground = a.getResourceId( 9, this.tabBackground);
        this.shouldExpand = a.getBoolean(10, this.shouldExpand);
        this.scrollOffset = a.getDimensionPixelSize(8, this.scrollOffset);
        this.allCaps = a.getBoolean(11, this.allCaps);
        a.recycle();
        // dotsPaint takes its color now, while rectPaint and dividerPaint get their colors at each
        // draw.
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.dividerWidth);
        this.dotsPaint = new Paint();
        this.dotsPaint.setAntiAlias(true);
        this.dotsPaint.setStyle(Paint.Style.FILL);
        this.dotsPaint.setColor(this.dotsColor);
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

    }


    /**
     * Scrolls so that the tab at position, plus offset pixels into it, lands scrollOffset from the
     * left edge; for example, left 300, offset 100 and scrollOffset 156 give scrollX 244. Does
     * nothing while there are no tabs.
     */
    public static void scrollToChild(PagerSlidingTabStrip strip,int position, int offset) {
        if (strip.tabCount != 0) {
            int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
            // Only the first tab at rest skips the inset, so it stays flush with the left edge.
            if (position > 0 || offset > 0) {
                newScrollX -= strip.scrollOffset;
            }

            // Unchanged targets are skipped, so repeated callbacks do not call scrollTo again.
            if (newScrollX != strip.lastScrollX) {
                strip.lastScrollX = newScrollX;
                strip.scrollTo(newScrollX, 0);
            }
        }

    }

    /**
     * Rebuilds all tabs from the pager's adapter and throws IllegalStateException when the adapter
     * is missing, after viewPager has already been assigned.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            // This replaces any listener set directly on the pager; outside code should use the
            // strip's setOnPageChangeListener instead.
            pager.setOnPageChangeListener(this.pageListener);
            this.tabsContainer.removeAllViews();
            // The count is read once; a later change in the adapter needs another setViewPager
            // call.
            this.tabCount = this.viewPager.getAdapter().getCount();

            for (int i = 0; i < this.tabCount; ++i) {
                if (this.viewPager.getAdapter() instanceof IconTabProvider) {
                    int resId = ((IconTabProvider) this.viewPager.getAdapter()).getPageIconResId(i);
                    ImageButton imageButton = new ImageButton(this.getContext());
                    imageButton.setImageResource(resId);
                    this.addTab(i, imageButton);
                } else {
                    // toString is called on the title, so getPageTitle must not return null here.
                    String title = this.viewPager.getAdapter().getPageTitle(i).toString();
                    TextView tab = new TextView(this.getContext());
                    tab.setText(title);
                    tab.setGravity(Gravity.CENTER);
                    tab.setSingleLine();
                    this.addTab(i, tab);
                }
            }

            this.updateTabStyles();
            // The initial scroll waits for layout, because tab left edges are unknown until the
            // children are measured.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new InitialScrollListener(this));
        }
    }

    /**
     * A click selects this tab's page in the pager, which then drives the indicator through
     * PageListener. The child index equals the page position, which onDraw and scrollToChild rely
     * on.
     */
    public final void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
        tabView.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, 0);
        this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
    }

    /**
     * Reapplies the background to every tab. Text tabs also get size (unit 0 is COMPLEX_UNIT_PX),
     * typeface, style and color; image tabs get only the background.
     */
    public final void updateTabStyles() {
        for (int i = 0; i < this.tabCount; ++i) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackground);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(0, (float) this.textSize);
                tab.setTypeface(this.typeface, this.typefaceStyle);
                tab.setTextColor(this.textColor);
                if (this.allCaps) {
                    tab.setAllCaps(true);
                }
            }
        }

    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public int getDotsPosition() {
        return this.dotsPosition;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    /**
     * Draws nothing in the layout editor or before any tabs exist.
     */
    @Override
    public void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        if (!this.isInEditMode() && this.tabCount != 0) {
            int height = this.getHeight();
            this.rectPaint.setColor(this.indicatorColor);
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // While dragging toward the next tab, both edges slide linearly; with offset 0.25,
            // current tab 0–200 and next 200–500, the bar spans 50 to 275.
            if (this.currentPositionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                lineLeft = this.currentPositionOffset * (float) nextTab.getLeft() + (1.0F - this.currentPositionOffset) * lineLeft;
                lineRight = this.currentPositionOffset * (float) nextTab.getRight() + (1.0F - this.currentPositionOffset) * lineRight;
            }

            // The indicator sits on the bottom edge; the full-width underline is drawn after it
            // and so covers its lowest underlineHeight pixels.
            canvas.drawRect(lineLeft, (float) (height - this.indicatorHeight), lineRight, (float) height, this.rectPaint);
            this.rectPaint.setColor(this.underlineColor);
            canvas.drawRect(0.0F, (float) (height - this.underlineHeight), (float) this.tabsContainer.getWidth(), (float) height, this.rectPaint);
            this.dividerPaint.setColor(this.dividerColor);

            View tab;
            // A divider goes at each tab's right edge except the last tab's, inset dividerPadding
            // from the top and bottom.
            for (int i = 0; i < this.tabCount - 1; ++i) {
                tab = this.tabsContainer.getChildAt(i);
                canvas.drawLine((float) tab.getRight(), (float) this.dividerPadding, (float) tab.getRight(), (float) (height - this.dividerPadding), this.dividerPaint);
            }

            if (this.dotsPosition != -1 && this.dotsPosition < this.tabCount) {
                tab = this.tabsContainer.getChildAt(this.dotsPosition);
                int left = tab.getLeft();
                int right = tab.getRight();
                // The dot is centered on the tab, a fifth of the way down; for example, height 60
                // gives center y 12 and radius 4.
                float x = (float) ((right + left) / 2);
                canvas.drawCircle(x, (float) (height / 5), (float) (height / 15), this.dotsPaint);
            }

        }
    }

    /**
     * One-shot layout listener that syncs currentPosition with the pager's item and scrolls to it
     * once the tabs have positions.
     */
    public static class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final PagerSlidingTabStrip strip;

        @Override
        @SuppressLint("NewApi")
        public void onGlobalLayout() {
            // Removed first so it runs only once; removeOnGlobalLayoutListener needs API 16, which
            // the lint suppression covers.
            strip.getViewTreeObserver().removeOnGlobalLayoutListener( this);

            strip.currentPosition = strip.viewPager.getCurrentItem();
            PagerSlidingTabStrip.scrollToChild(strip,strip.currentPosition, 0);
        }

        public InitialScrollListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
            strip = pagerSlidingTabStrip;
        }
    }
}
