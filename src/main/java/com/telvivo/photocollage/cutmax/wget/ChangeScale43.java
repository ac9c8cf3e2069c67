/*
 * Sets a 4:3 landscape size, with width len and height len * 3 / 4 truncated. Example: len 800
 * gives 800x600. Each scale divides the new size by the collage size plus padding on both sides,
 * and the overlay gets the same size.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ChangeScale43 implements ChangeScale {

	@Override
	public void resize(View target, int len,
			CollageView photoView, View resize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
		lp.height = (int) (len * 3.0f / 4.0f);
		lp.width = len;
		float vscale = lp.height/(photoView.getHeight() + 2.0f * photoView.getPaddingLayout());
		photoView.scaleVertically(vscale);
		float hscale = lp.width/(photoView.getWidth() + 2.0f * photoView.getPaddingLayout());
		photoView.scaleHorizontally(hscale);

		FrameLayout.LayoutParams re = (FrameLayout.LayoutParams) resize
		.getLayoutParams();
		
		re.height = lp.height;
		re.width = len;
		resize.requestLayout();
	}

}
