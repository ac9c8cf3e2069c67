/*
 * Subclasses the library FileProvider without changing any of its behaviour.
 */
package com.telvivo.photocollage.cutmax;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
