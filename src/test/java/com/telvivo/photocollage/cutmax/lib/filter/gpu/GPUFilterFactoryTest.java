/*
 * Tests GPUFilterFactory against the entries of FilterArtManager's filter bar. The bar has 19
 * entries. The first builds a GPUImageNoFilter. Each other entry builds a GPUImageFilterGroup
 * whose first step is a two-input filter with its second image already read from the assets.
 * createFilter throws IllegalStateException for enum types it does not map.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.telvivo.photocollage.cutmax.instafilter.resource.GPUFilterRes;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageLookupFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageNoFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveMapFilter;
import com.telvivo.photocollage.cutmax.wget.FilterArtManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The factory builds the filters the filter bar offers, each with its lookup image read from the
 * assets, and refuses a type it has no filter for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUFilterFactoryTest {

    @Test
    public void buildsEveryFilterOfTheBarWithItsLookupImage() {
        Context context = RuntimeEnvironment.getApplication();
        // Dropping the singleton makes getInstance rebuild the bar's list from this context.
        FilterArtManager.instance = null;
        FilterArtManager bar = FilterArtManager.getInstance(context);
        assertEquals(19, bar.getCount());
        assertTrue(GPUFilterFactory.createFilter(context, bar.filters.get(0).filterType) instanceof GPUImageNoFilter);
        for (GPUFilterRes res : bar.filters.subList(1, 19)) {
            GPUImageFilter filter = GPUFilterFactory.createFilter(context, res.filterType);
            // Every entry after the first is cast to a group; a different filter class fails the
            // test with ClassCastException.
            GPUImageFilter step = ((GPUImageFilterGroup) filter).filters.get(0);
            // TONE_PURE is the one entry expected to start with a tone curve map filter; all the
            // others start with a lookup filter.
            Class<?> expected = res.filterType == GPUFilterType.TONE_PURE ? GPUImageToneCurveMapFilter.class : GPUImageLookupFilter.class;
            assertEquals(res.filterType.name(), expected, step.getClass());
            Bitmap map = ((GPUImageTwoInputFilter) step).secondBitmap;
            // A lookup filter's image is expected 512 wide and the tone curve map's 256 wide, read
            // from the bitmap created at construction.
            assertEquals(res.filterType.name(), expected == GPUImageLookupFilter.class ? 512 : 256, map.getWidth());
        }
    }

    @Test
    public void unmappedTypesThrow() {
        Context context = RuntimeEnvironment.getApplication();
        // Both types exist in GPUFilterType, but the factory has no filter for them.
        assertThrows(IllegalStateException.class, () -> GPUFilterFactory.createFilter(context, GPUFilterType.GRAYSCALE));
        assertThrows(IllegalStateException.class, () -> GPUFilterFactory.createFilter(context, GPUFilterType.LOOKUP_AMATORKA));
    }
}
