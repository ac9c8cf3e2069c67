package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

public class ImageMath
{

	/**
	 * Linear interpolate.
	 */
	public static float lerpFloat(float t, float f1, float f2)
	{
		return LinearInterpolation.interpolate(f2, f1, t, f1);
	} // lerp()

	/**
	 * Linear interpolate.
	 */
	public static int lerpInt(float t, int i1, int i2)
	{
		// Truncates toward zero. t = 0 gives i1 and t = 1 gives i2; for example, t = 0.5 from 0 to
		// 255 gives 127.
		return (int)(i1 + t * (i2 - i1));
	} // lerp()

} // ImageMath class
