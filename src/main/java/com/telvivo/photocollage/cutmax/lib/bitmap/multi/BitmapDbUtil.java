/*
 * Declares an empty class with no fields or methods.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.multi;

public class BitmapDbUtil {
}
