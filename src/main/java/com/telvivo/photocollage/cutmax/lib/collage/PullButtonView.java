package com.telvivo.photocollage.cutmax.lib.collage;

import android.widget.ImageView;

public class PullButtonView extends ImageView {
	
	/**
	 * Protected, so only subclasses or this package can create one.
	 */
	protected PullButtonView() {
		super(null);
	}
}
