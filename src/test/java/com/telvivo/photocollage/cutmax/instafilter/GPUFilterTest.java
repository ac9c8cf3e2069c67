/*
 * Tests GPUFilter's two static helpers. applyFilter works off the caller's thread and hands its
 * result back through a callback on the caller's looper. recycleTwoInputBitmaps walks a filter
 * group and recycles the second image of every two-input filter that has one.
 */
package com.telvivo.photocollage.cutmax.instafilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageLookupFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filtering a photo off the caller's thread, and freeing the filters' second images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUFilterTest {

    /** Robolectric has no EGL, so the pixel buffer cannot start and the input comes back. */
    @Test
    public void applyFilterDeliversOnTheCallersLooper() throws Exception {
        // The input must come back itself, not a copy, and not recycled, since no pixel buffer
        // could be made.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        List<Bitmap> delivered = new ArrayList<>();
        List<Boolean> onMainLooper = new ArrayList<>();
        GPUFilter.applyFilter(RuntimeEnvironment.getApplication(), photo, GPUFilterType.TONE_WARM, bitmap -> {
            delivered.add(bitmap);
            onMainLooper.add(Looper.myLooper() == Looper.getMainLooper());
        });
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each round so the posted
        // callback can run. If nothing arrives, delivered.get(0) throws and fails the test.
        for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertSame(photo, delivered.get(0));
        // Recorded inside the callback, so it proves on which looper the delivery ran.
        assertTrue(onMainLooper.get(0));
        assertFalse(photo.isRecycled());
    }

    @Test
    public void recyclesTheSecondImagesOfAGroupPastOneWithout() {
        // The lookup filter has no second image and is placed first, so recycling must step past a
        // missing image to reach the screen blend's image.
        GPUImageTwoInputFilter without = new GPUImageLookupFilter();
        GPUImageTwoInputFilter with = new GPUImageScreenBlendFilter();
        with.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        GPUImageFilter group = new GPUImageFilterGroup(new ArrayList<>(Arrays.asList(without, with)));
        GPUFilter.recycleTwoInputBitmaps(group);
        assertTrue(with.secondBitmap.isRecycled());
    }
}
