/*
 * Supplies an AdapterView item-click listener that does nothing, so clicks on its items have no
 * effect.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.widget.AdapterView;

public class NullItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks are ignored.
    }
}
