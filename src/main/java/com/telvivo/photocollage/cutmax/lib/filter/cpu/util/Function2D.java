package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * A base interface for 2D functions.
 */
public interface Function2D
{
} // Function2D interface
