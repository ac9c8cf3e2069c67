/*
 * BaseAdapter over the static font list of InstaTextView. getView() builds or reuses a TextView
 * row, labels it with its 1-based number, sets its typeface and colours the selected row. A tap
 * sets the font on the TextDrawer of textFixedView and redraws that view. It then stores the
 * position and calls notifyDataSetChanged() so every row recolours. textFixedView must be assigned
 * before any row is tapped.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

/**
 * The font list of the editor: one row per font of the shared list, written in that font. A
 * tap gives the edited text that font.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public TextFixedView textFixedView;
    /**
     * -1 means no row is highlighted yet.
     */
    public int selectedIndex = -1;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so changes show after notifyDataSetChanged().
        return InstaTextView.getTfList().size();
    }

    @Override
    public Object getItem(int position) {
        return InstaTextView.getTfList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Only new rows get layout, gravity and size, because recycled rows already have them.
        if (row == null) {
            row = new TextView(context);
            // A 48 dp row height converted to pixels for this screen.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(context, 48)));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(22);
        }
        // Formats the sample string with position plus one, so the first row shows number 1.
        row.setText(context.getString(R.string.text_font_sample, position + 1));
        row.setTypeface(InstaTextView.getTfList().get(position));
        // Set on every bind, because a recycled row may still carry the highlight of another
        // position.
        row.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.text_tab_selected) : Color.WHITE);
        // A fresh listener on each bind captures this position, so a recycled row never acts for
        // its old one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextDrawer textDrawer = textFixedView.getTextDrawer();
                // Without a drawer, only the highlight moves.
                if (textDrawer != null) {
                    textDrawer.setTypeface(InstaTextView.getTfList().get(position));
                    textFixedView.invalidate();
                }
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
