package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

import java.util.Random;

public class PixelUtils
{

	// initialize
	static
	{
		// Runs once, when the class is first initialized.
		new Random();
	} // initialize

} // PixelUtils class
