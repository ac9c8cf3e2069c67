/*
 * Checks the bitmap sizes BgImageRes entries give under MyApplication's memory flags. setUp drops
 * the BgImageManager singleton and clears both flags, so each test builds a fresh manager from its
 * own activity. The flags are flipped after the entries exist, which shows the size is chosen on
 * each bitmap call and not when the entry is made.
 */
package com.telvivo.photocollage.cutmax.adps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.wget.BgImageManager;
import com.telvivo.photocollage.cutmax.wget.BgImageRes;
import com.telvivo.photocollage.cutmax.wget.BgResType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Background entries: the BgImageRes the lists take from BgImageManager, sized for the device's memory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgImageListAdapterTest {

    private Activity activity;

    @Before
    public void setUp() {
        // With the singleton null, getInstance builds a new manager bound to this test's activity.
        BgImageManager.instance = null;
        MyApplication.isLowMemory = false;
        MyApplication.isMidMemory = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void lowMemoryDevicesGetSmallerTilesAndSampledIcons() {
        BgImageManager manager = BgImageManager.getInstance(activity);
        BgImageRes love = (BgImageRes) manager.getResByType(0, BgResType.LOVE);
        BgImageRes swatch = (BgImageRes) manager.getResByType(5, BgResType.COLOR);

        // Mid memory halves nothing yet visible here: icon 16 wide, colour swatch 32 wide.
        MyApplication.isMidMemory = true;
        assertEquals(16, love.getIconBitmap().getWidth());
        assertEquals(32, swatch.getImageBitmap().getWidth());

        // With both flags set the low-memory sizes apply: the icon goes from 16 to 8 and the
        // swatch from 32 to 16. The full background stays 600 by 750.
        MyApplication.isLowMemory = true;
        assertEquals(8, love.getIconBitmap().getWidth());
        assertEquals(16, swatch.getImageBitmap().getWidth());
        Bitmap bg = love.getImageBitmap();
        assertEquals(600, bg.getWidth());
        assertEquals(750, bg.getHeight());
    }
}
