/*
 * A plain holder of per-image settings: mask data and type, line order, padding and changed lines
 * as JSON, flips and flags; index defaults to -1.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import org.json.JSONArray;

public class ImageExtras {
    public String pathMaskData;
    public String lineOrder;
    public String maskImagePath;
    public JSONArray paddingOrientation;
    public String pathMaskType;
    public JSONArray changeLines;
    public boolean circular = false;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public boolean pathMaskFlag = false;
    public int index = -1;
    public boolean isMaskLayout = false;
}
