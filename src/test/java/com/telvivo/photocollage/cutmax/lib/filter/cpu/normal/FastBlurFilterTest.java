/*
 * Tests FastBlurFilter.blur on a black-to-white edge at x = 30 with radius 4. A mutable input is
 * blurred in place and returned. An immutable one yields a new mutable bitmap.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The CPU blur of the blurred backgrounds softens a sharp edge and keeps flat areas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBlurFilterTest {

    @Test
    public void blursASharpEdgeInPlaceOrInAMutableCopy() {
        Bitmap edge = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        // Columns 30 to 59 are white, so the only edge lies between x = 29 and x = 30.
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 20; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = FastBlurFilter.blur(edge, 4, true);
        assertSame(edge, blurred);
        // Pixels 28 and 31 lie within the radius of 4 of the edge. Both must be grey, strictly
        // between 10 and 245, and the left one darker.
        int left = Color.red(blurred.getPixel(28, 10));
        int right = Color.red(blurred.getPixel(31, 10));
        assertTrue(left + " / " + right, left > 10 && left < right && right < 245);
        // Columns 2 and 57 are more than 4 pixels from the edge, so they must keep their exact
        // colours.
        assertEquals(Color.BLACK, blurred.getPixel(2, 10));
        assertEquals(Color.WHITE, blurred.getPixel(57, 10));

        // copy(..., false) gives an immutable bitmap, which blur cannot write into, so it must
        // return another one.
        Bitmap fixed = edge.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap copy = FastBlurFilter.blur(fixed, 4, true);
        assertNotSame(fixed, copy);
        assertTrue(copy.isMutable());
    }
}
