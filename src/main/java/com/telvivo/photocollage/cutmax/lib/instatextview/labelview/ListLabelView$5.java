package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.view.View;

public class ListLabelView$5 implements View.OnClickListener {
    public final ListLabelView listLabelView;

    public ListLabelView$5(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    @Override
    public void onClick(View v) {
        // Selection is set directly because the page listener stays silent if page 2 is already
        // current.
        ListLabelView.resetSelection(this.listLabelView);
        this.listLabelView.labelButton.setSelected(true);
        if (this.listLabelView.viewPager != null) {
            this.listLabelView.viewPager.setCurrentItem(2);
        }
    }
}
