package com.telvivo.photocollage.cutmax.lib.collage;

public class PuzzleExtras {
	public int blurImageNumber;
	public String imageName;
	public String maskImagePath;
	public float scale;
	public boolean isImageBackground;
	public boolean isMaskImage;
	public boolean shadowSelected;
	public boolean blurBackground;
	
	/**
	 * Defaults are blurImageNumber 0 and scale 1.0; flags start false and strings null.
	 */
	public PuzzleExtras() {
		blurImageNumber = 0;
		scale = 1.0f;
	}
}
