/*
 * Empty marker interface; Noise declares it alongside Function2D and Function3D.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

public interface Function1D
{
} // Function1D interface
