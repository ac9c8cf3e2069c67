/*
 * Fixed table of background colours that the colour bars index into.
 */
package com.telvivo.photocollage.cutmax.lib.sysbackground.color;

import android.graphics.Color;

/**
 * The colours of the colour bars. A colour index at or past colorCount is not a colour but a
 * texture (index - colorCount in the texture list).
 */
public class SysColors {
    /**
     * 24 entries, index 0 white and 1 black, so a bar index of 24 or more falls into the textures.
     */
    public static final int[] colors = {
            Color.WHITE, Color.BLACK, Color.rgb(128, 128, 128), Color.rgb(200, 200, 200),
            Color.rgb(230, 0, 18), Color.rgb(244, 68, 68), Color.rgb(255, 128, 171), Color.rgb(233, 30, 99),
            Color.rgb(248, 182, 77), Color.rgb(255, 152, 0), Color.rgb(255, 235, 59), Color.rgb(205, 220, 57),
            Color.rgb(73, 145, 87), Color.rgb(76, 175, 80), Color.rgb(0, 150, 136), Color.rgb(0, 188, 212),
            Color.rgb(0, 153, 204), Color.rgb(33, 150, 243), Color.rgb(63, 81, 181), Color.rgb(103, 58, 183),
            Color.rgb(156, 39, 176), Color.rgb(249, 209, 250), Color.rgb(121, 85, 72), Color.rgb(214, 159, 71)};
    /**
     * Not final, but taken from colors.length, so it is 24.
     */
    public static int colorCount = colors.length;

    public static int getColor(int index) {
        // No range check: an index of colorCount or more, such as 25 for texture 1, throws
        // ArrayIndexOutOfBoundsException, so texture indices must be split off before calling.
        return colors[index];
    }
}
