package com.telvivo.photocollage.cutmax.lib.filter.cpu.util;

/**
 * Base interface for quantization implementations.
 */
public interface Quantizer
{
} // Quantizer interface
