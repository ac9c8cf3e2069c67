package com.telvivo.photocollage.cutmax.lib.collage;

import org.json.JSONArray;

/**
 * Mutable holder with public fields. index starts at -1 and every flag starts false.
 */
public class ImageExtras {
    public String label;
    public String thumbnailUrl;
    public String sourceUrl;
    public JSONArray items;
    public String type;
    public JSONArray keywords;
    public boolean selected = false;
    public boolean locked = false;
    public boolean visible = false;
    public boolean flipped = false;
    public int index = -1;
    public boolean dirty = false;
}
