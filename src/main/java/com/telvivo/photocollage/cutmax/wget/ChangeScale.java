/*
 * Contract for fitting a collage container and its overlay to one aspect ratio.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.view.View;

public interface ChangeScale {
	public void resize(View target, int len, 
			CollageView photoView, View resize);
}
