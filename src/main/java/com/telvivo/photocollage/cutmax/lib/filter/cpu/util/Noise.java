/*
 * Noise declares the three function interfaces; its static initializer builds 514-by-2 and
 * 514-by-3 float arrays and a Random, all held in local scope.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import java.lang.reflect.Array;
import java.util.Random;

public class Noise implements Function1D, Function2D, Function3D
{
	// initialize
	static
	{
		float[][] g2 = (float[][])Array.newInstance(float.class, 514, 2);
		float[][] g3 = (float[][])Array.newInstance(float.class, 514, 3);
		new Random();
	} // static

} // Noise class
