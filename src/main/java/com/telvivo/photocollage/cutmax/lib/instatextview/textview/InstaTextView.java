package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.graphics.Typeface;

import com.telvivo.photocollage.cutmax.lib.collage.FlurryAgentListener;

import java.util.List;

/**
 * The text tool. Holds the typefaces that MyApplication loads from FontManager, in index order.
 */
public class InstaTextView {
    public static FlurryAgentListener flurryAgentListener;
    private static List<Typeface> tfList;

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }
}
