/*
 * Makes the container and overlay square with side len, then scales the collage so that it plus
 * padding on both sides fills that square. For example, len 600 with height 500 and padding 50
 * gives vscale 600 / 600 = 1.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ChangeScale11 implements ChangeScale {

	@Override
	public void resize(View target, int len,
			CollageView photoView, View resize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
		lp.width = len;
		lp.height = len;
		float vscale = len/(photoView.getHeight() + 2.0f * photoView.getPaddingLayout());
		photoView.scaleVertically(vscale);
		float hscale = lp.width/(photoView.getWidth() + 2.0f * photoView.getPaddingLayout());
		photoView.scaleHorizontally(hscale);

		FrameLayout.LayoutParams re = (FrameLayout.LayoutParams) resize
		.getLayoutParams();
		
		re.width = len;
		re.height = len;
		resize.requestLayout();
	}

}
