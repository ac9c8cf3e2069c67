/*
 * Declares an empty class with no members and no state.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

public class AsyncGpuFilterUtil {
}
