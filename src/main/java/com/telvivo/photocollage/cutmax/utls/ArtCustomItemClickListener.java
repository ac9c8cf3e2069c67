/*
 * Callback reporting which view was clicked, together with an int such as its position.
 */
package com.telvivo.photocollage.cutmax.utls;

import android.view.View;

public interface ArtCustomItemClickListener {
    void onItemClick(View view, int i);
}
