package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import androidx.viewpager.widget.ViewPager;

public class ListLabelView$1 implements ViewPager.OnPageChangeListener {
    public final ListLabelView listLabelView;

    public ListLabelView$1(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Keeps the tab buttons in step with swipes. Page 0 maps to new year, 1 to love and 2 to
     * label. Any other index leaves every tab cleared.
     */
    @Override
    public void onPageSelected(int index) {
        ListLabelView.resetSelection(this.listLabelView);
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
