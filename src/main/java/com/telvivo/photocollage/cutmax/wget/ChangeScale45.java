/*
 * Sets a 4:5 portrait size, with height len and width len * 4 / 5 truncated. Example: len 1000
 * gives 800x1000. The collage is scaled so that it plus padding on both sides fills that box, and
 * the overlay matches.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ChangeScale45 implements ChangeScale {

	@Override
	public void resize(View target, int len,
			CollageView photoView, View resize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
		lp.width = (int) (len * 4.0f / 5.0f);
		lp.height = len;
		float vscale = len/(photoView.getHeight() + 2.0f * photoView.getPaddingLayout());
		
		photoView.scaleVertically(vscale);
		
		float hscale = lp.width/(photoView.getWidth() + 2.0f * photoView.getPaddingLayout());
		photoView.scaleHorizontally(hscale);

		FrameLayout.LayoutParams re = (FrameLayout.LayoutParams) resize
		.getLayoutParams();
		
		re.width = lp.width;
		re.height = len;
		resize.requestLayout();
	}

}
