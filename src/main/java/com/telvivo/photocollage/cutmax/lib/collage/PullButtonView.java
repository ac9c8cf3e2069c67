/*
 * An ImageView with no added behavior; SelectedLayout creates four of them as buttons.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.content.Context;
import android.widget.ImageView;

public class PullButtonView extends ImageView {
	
	protected PullButtonView(Context context) {
		super(context);
	}
}
