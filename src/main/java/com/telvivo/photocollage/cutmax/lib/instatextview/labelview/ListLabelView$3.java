package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.view.View;

public class ListLabelView$3 implements View.OnClickListener {
    public final ListLabelView listLabelView;

    public ListLabelView$3(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    @Override
    public void onClick(View v) {
        // Selection is set here as well as in the page listener, because the listener does not
        // fire when page 0 is already current.
        ListLabelView.resetSelection(this.listLabelView);
        this.listLabelView.newYearButton.setSelected(true);
        if (this.listLabelView.viewPager != null) {
            this.listLabelView.viewPager.setCurrentItem(0);
        }
    }
}
