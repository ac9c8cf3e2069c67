package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.graphics.Typeface;

import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;

import java.util.List;

/**
 * Builds the font list of the label presets.
 */
public class LabelFonts {

    /** Appends font n of the shared text font list. */
    public static void addTypeface(int n, List<Typeface> typefaces) {
        typefaces.add(InstaTextView.getTfList().get(n));
    }
}
