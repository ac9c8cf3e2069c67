/*
 * Enumerates five named destinations that saved output can target.
 */
package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

/**
 * 描述：存储目的地
 */

public enum SaveDIR {
    DCIM,
    SDROOT,
    APPDIR,
    PICTURES,
    PICTURESAPPDIR
}
