/*
 * Robolectric tests for the adapter behind the gallery's strip of selected photos. Each photo is a
 * 200x100 solid-colour PNG written to a JUnit temporary folder and passed in as a file URI.
 * Thumbnails arrive after binding, so the tests poll with sleeps and main-looper idles. Two tests
 * skip the RecyclerView: they give the adapter a fresh IconBitmapPool with caching on and bind one
 * holder directly, so that the cache can be seeded and inspected.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.utls.IconBitmapPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The gallery's strip of selected photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GallerySelectedListAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * With a solid colour, any pixel of the thumbnail identifies the source photo, and PNG keeps
     * that colour exact.
     */
    private Uri photo(String name, int color) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void stripShowsEachPhotoAsASmallThumbnail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(strip);
        List<Uri> uris = new ArrayList<>(List.of(photo("a.png", Color.RED), photo("b.png", Color.BLUE)));
        strip.setAdapter(new GallerySelectedListAdapter(activity, uris));
        shadowOf(Looper.getMainLooper()).idle();

        GallerySelectedListAdapter.SelectedListHolder second =
                (GallerySelectedListAdapter.SelectedListHolder) strip.findViewHolderForAdapterPosition(1);
        // The loop polls for up to 300 rounds of 10 ms, until the second row's drawable is a
        // BitmapDrawable.
        for (int i = 0; i < 300 && !(second.bgIconImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap thumbnail = ((BitmapDrawable) second.bgIconImage.getDrawable()).getBitmap();
        // Blue at (1,1) shows that the second holder got the second photo; the width check shows
        // the photo was scaled below its 200 px original.
        assertEquals(Color.BLUE, thumbnail.getPixel(1, 1));
        assertTrue(thumbnail.getWidth() < 200);
    }

    /** A holder on an adapter with its own pool, caching on (as on wide screens). */
    private static GallerySelectedListAdapter.SelectedListHolder holder(GallerySelectedListAdapter adapter, Activity activity) {
        // A new pool per call keeps tests from sharing cached bitmaps, and cacheEnabled is forced
        // on so that the caching path always runs.
        adapter.bitmapPool = new IconBitmapPool();
        adapter.bitmapPool.cacheEnabled = true;
        // The parent is a throwaway FrameLayout with view type 0, and the holder is never attached
        // to a RecyclerView.
        return (GallerySelectedListAdapter.SelectedListHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assertion fails with "timed out" once the budget of roughly 3 s is spent.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void aHolderReboundBeforeItsLoadEndsKeepsTheNewPhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri red = photo("a.png", Color.RED);
        Uri blue = photo("b.png", Color.BLUE);
        GallerySelectedListAdapter adapter = new GallerySelectedListAdapter(activity, List.of(red, blue));
        GallerySelectedListAdapter.SelectedListHolder holder = holder(adapter, activity);
        Bitmap cachedBlue = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Seeding the blue URI's cache key turns its bind into a hit that needs no decoding.
        adapter.bitmapPool.cache.put(blue.toString(), cachedBlue);

        // The red photo is decoded on a worker thread; the blue one is a cache hit, shown first.
        adapter.onBindViewHolder(holder, 0);
        // Binding the same holder again before the red load ends is what happens to a recycled
        // holder during a scroll.
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The cache hit shows as soon as the looper drains.
        assertSame(cachedBlue, ((BitmapDrawable) holder.bgIconImage.getDrawable()).getBitmap());
        // Red appearing in the cache marks its load as done. The extra 50 ms and idle let any
        // result that load posts reach the main thread, and the holder must still show blue.
        waitUntil(() -> adapter.bitmapPool.cache.containsKey(red.toString()));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cachedBlue, ((BitmapDrawable) holder.bgIconImage.getDrawable()).getBitmap());
    }

    @Test
    public void aFullCacheIsEmptiedAndThePhotoStillLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GallerySelectedListAdapter adapter = new GallerySelectedListAdapter(activity, List.of(photo("a.png", Color.RED)));
        GallerySelectedListAdapter.SelectedListHolder holder = holder(adapter, activity);
        // A cache size of 1 with two entries already stored makes the pool full before the bind.
        adapter.bitmapPool.cacheSize = 1;
        adapter.bitmapPool.cache.put("x", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        adapter.bitmapPool.cache.put("y", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        adapter.onBindViewHolder(holder, 0);
        waitUntil(() -> ((BitmapDrawable) holder.bgIconImage.getDrawable()).getBitmap() != null);
        // The loaded bitmap must be the red photo, and entry "x" must be gone, showing that the
        // pool emptied its cache instead of refusing to load.
        assertEquals(Color.RED, ((BitmapDrawable) holder.bgIconImage.getDrawable()).getBitmap().getPixel(1, 1));
        assertFalse(adapter.bitmapPool.cache.containsKey("x"));
    }
}
