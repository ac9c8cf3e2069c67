/*
 * Lists the font asset paths at construction and loads a typeface from assets only when asked.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The text tool's fonts, in a fixed order: the index is the font's identity.
 */
public class FontManager {
    public static final int FONT_COUNT = 26;
    private final List<FontRes> resList = new ArrayList<>();

    public FontManager() {
        for (int i = 1; i <= FONT_COUNT; i++) {
            // %02d pads to two digits, so i = 3 gives text_fonts/font_03.ttf at list index 2.
            resList.add(new FontRes(String.format("text_fonts/font_%02d.ttf", i)));
        }
    }

    public int getCount() {
        return resList.size();
    }

    public FontRes getFontRes(int index) {
        return resList.get(index);
    }

    public static class FontRes {
        public final String fontFileName;

        public FontRes(String fontFileName) {
            this.fontFileName = fontFileName;
        }

        public Typeface getTypeface(Context context) {
            // The typeface is loaded from the asset file on every call.
            return Typeface.createFromAsset(context.getAssets(), fontFileName);
        }
    }
}
