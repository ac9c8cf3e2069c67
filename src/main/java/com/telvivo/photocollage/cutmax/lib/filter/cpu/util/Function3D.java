package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * A base interface for 3D functions.
 */
public interface Function3D
{
} // Function3D interface
