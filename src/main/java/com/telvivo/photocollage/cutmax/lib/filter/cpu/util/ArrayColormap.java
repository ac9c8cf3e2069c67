package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * A colormap backed by an array of 256 colours.
 */
public class ArrayColormap implements Cloneable, Colormap
{
	/**
	 * Always 256 entries, one per index 0 to 255.
	 */
	public int[] colors = new int[256];

	/**
	 * Make a clone of the current colormap.
	 * @return a colormap equivalent to the current one
	 */
	@Override
	public Object clone()
	{
		try {
			// The class implements Cloneable, so the catch below is not reached.
			ArrayColormap ac = (ArrayColormap)super.clone();
			// Copying the array keeps the clone from sharing colour entries with this map.
			ac.colors = this.colors.clone();
			return ac;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	} // clone()

} // ArrayColormap class
