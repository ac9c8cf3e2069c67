package com.telvivo.photocollage.cutmax.lib.collage;

public class PuzzleExtras {
	public int index;
	public String label;
	public String description;
	public float scale;
	public boolean selectable;
	public boolean movable;
	public boolean locked;
	public boolean enabled;
	
	/**
	 * Defaults are index 0 and scale 1.0; flags start false and strings null.
	 */
	public PuzzleExtras() {
		index = 0;
		scale = 1.0f;
	}
}
