/*
 * Drawing contract: drawMask draws directly, and drawScaled draws resized from source to target
 * size.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import android.graphics.Canvas;

public interface LayoutDrawInterface {

	public void drawMask(Canvas canvas);

	public void drawScaled(Canvas canvas, int width, int height, int bgWidth, int bgHeight);

}
