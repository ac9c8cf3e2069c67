package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class Curve
{
} // Curve class
