/*
 * Hosts one GalleryFragment at a time in a bare FragmentActivity over rows seeded in
 * FakeMediaStore, with real PNG files on disk so thumbnails can load. open commits the fragment at
 * once, then waitUntil polls, sleeping and idling the main looper, until the fragment's cursor
 * reaches its adapter. shown then reads the grid's order back as URIs. The tests cover which rows
 * a folder tab lists and in what order, picks reported to the host, thumbnails and the failure
 * image, re-querying after a stop, and the grid hiding when the query fails.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.GalleryMediaAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.MediaSelectedListener;
import vn.tungdx.mediapicker.utils.MediaUtils;

/** The gallery grid: GalleryFragment over MediaStore rows, hosted like GalleryActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFragmentTest {

    /**
     * Receives picks from the fragment through onMediaSelected and keeps every delivered item in
     * order.
     */
    public static class Host extends FragmentActivity implements MediaSelectedListener {
        final List<MediaItem> picked = new ArrayList<>();

        @Override
        public void onMediaSelected(List<MediaItem> items) {
            picked.addAll(items);
        }

        @Override
        public void onSelectionChanged() {
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so a test can set denied after the fragment has loaded.
     */
    private FakeMediaStore store;
    private ContentResolver resolver;
    private String camera;

    @Before
    public void setUp() throws Exception {
        store = FakeMediaStore.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Creates DCIM/Camera under the temporary folder; this path is both where photos are
        // written and the folder name passed to open.
        camera = tmp.newFolder("DCIM", "Camera").getPath();
    }

    private String photo(String path, int color) throws Exception {
        File file = new File(path);
        // Folders other than the one made in setUp, such as Camera2 or Camera/sub, are created
        // here before writing.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 x 30 PNG of one colour, so a thumbnail's pixel shows which file it came from.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    private GalleryFragment open(ActivityController<Host> controller, String folder) {
        // folder is either "all" or a folder's absolute path. commitNow attaches the fragment
        // before returning, so its gridView can be polled straight away.
        GalleryFragment fragment = GalleryFragment.newInstance(new MediaOptions(), folder, 0, null);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds; each round idles the main looper so
        // results posted from other threads are delivered before the next check. The final assert
        // fails with "timed out" if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static List<Uri> shown(GalleryFragment fragment) {
        List<Uri> uris = new ArrayList<>();
        GridView grid = fragment.gridView;
        // Each adapter item is read as a Cursor, and getImageUri turns it into that row's URI, so
        // the list follows the grid's order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            uris.add(MediaUtils.getImageUri((Cursor) grid.getAdapter().getItem(i)));
        }
        return uris;
    }

    @Test
    public void gridListsAllImagesNewestFirstAndAFolderOnlyItsOwn() throws Exception {
        Uri a = FakeMediaStore.addImage(resolver, photo(camera + "/a.png", Color.RED), 100, 5000);
        Uri b = FakeMediaStore.addImage(resolver, photo(camera + "/b.png", Color.GREEN), 300, 5000);
        // A sibling folder sharing the name's prefix, and a subfolder: neither belongs to the tab.
        Uri sibling = FakeMediaStore.addImage(resolver, photo(camera + "2/c.png", Color.BLUE), 200, 5000);
        Uri nested = FakeMediaStore.addImage(resolver, photo(camera + "/sub/d.png", Color.BLUE), 400, 5000);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();

        GalleryFragment all = open(controller, "all");
        waitUntil(() -> all.adapter != null);
        // Dates 400, 300, 200 and 100 give nested, b, sibling, a in "all", which includes both
        // folders the Camera tab leaves out.
        assertEquals(List.of(nested, b, sibling, a), shown(all));
        assertEquals(View.VISIBLE, all.gridView.getVisibility());
        // The grid sizes its cells to fill its width.
        assertTrue(all.adapter.maxCount > 0);
        // Integer division, so a grid 1080 wide with maxCount 4 gives 270-pixel cells.
        assertEquals(all.gridView.getWidth() / all.adapter.maxCount, all.adapter.gridLayoutParams.width);

        GalleryFragment folder = open(controller, camera);
        waitUntil(() -> folder.adapter != null);
        // Only direct children of Camera appear; Camera2 shares the name's prefix and sub lies
        // below it, and both are excluded.
        assertEquals(List.of(b, a), shown(folder));
    }

    @Test
    public void aFolderWhoseNameHasAnUnderscoreListsOnlyItsOwnImages() throws Exception {
        String folder = tmp.newFolder("DCIM", "My_Pics").getPath();
        Uri own = FakeMediaStore.addImage(resolver, photo(folder + "/a.png", Color.RED), 100, 5000);
        // In a SQL LIKE pattern an unescaped underscore matches any one character, so My-Pics is
        // the folder a raw-name prefix match would also catch.
        FakeMediaStore.addImage(resolver, photo(folder.replace("My_Pics", "My-Pics") + "/b.png", Color.BLUE), 200, 5000);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();

        GalleryFragment fragment = open(controller, folder);
        waitUntil(() -> fragment.adapter != null);
        assertEquals(List.of(own), shown(fragment));
    }

    @Test
    public void tapOnACellPicksItsUriAndCellsShowThumbnailsOrTheFailImage() throws Exception {
        Uri good = FakeMediaStore.addImage(resolver, photo(camera + "/a.png", Color.RED), 100, 5000);
        // No file is written for this row, so its thumbnail load fails.
        Uri broken = FakeMediaStore.addImage(resolver, camera + "/missing.png", 200, 5000);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        GalleryFragment fragment = open(controller, camera);
        waitUntil(() -> fragment.adapter != null);

        GridView grid = fragment.gridView;
        // Newest first, the broken row is child 0 and the good one is child 1.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        List<MediaItem> picked = controller.get().picked;
        assertEquals(1, picked.size());
        // The delivered item carries type 1 and the tapped row's URI.
        assertEquals(1, picked.get(0).type);
        assertEquals(good, picked.get(0).uri);

        // Each cell keeps its ViewHolder as the view tag, and the holder records the row's URI.
        GalleryMediaAdapter.ViewHolder failed = (GalleryMediaAdapter.ViewHolder) grid.getChildAt(0).getTag();
        GalleryMediaAdapter.ViewHolder loaded = (GalleryMediaAdapter.ViewHolder) grid.getChildAt(1).getTag();
        assertEquals(broken, failed.uri);
        // Thumbnails load asynchronously, so the test waits until the good cell holds a bitmap and
        // the broken cell holds some drawable.
        waitUntil(() -> loaded.thumbnail.getDrawable() instanceof BitmapDrawable && failed.thumbnail.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) loaded.thumbnail.getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(R.drawable.img_pic_fail, shadowOf(failed.thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void comingBackQueriesAgainAndAFailedQueryHidesTheGrid() throws Exception {
        FakeMediaStore.addImage(resolver, photo(camera + "/a.png", Color.RED), 100, 5000);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        GalleryFragment fragment = open(controller, "all");
        waitUntil(() -> fragment.adapter != null);
        GalleryMediaAdapter adapter = fragment.adapter;
        assertEquals(1, adapter.getCount());

        // Stopping and then restarting the activity makes the fragment query again on return, so
        // the row added in between must appear.
        controller.pause().stop();
        Uri added = FakeMediaStore.addImage(resolver, photo(camera + "/b.png", Color.GREEN), 200, 5000);
        controller.restart().resume();
        waitUntil(() -> adapter.getCount() == 2);
        // The new cursor goes into the same adapter instance rather than a new one, and the new
        // row, dated 200, comes first.
        assertSame(adapter, fragment.adapter);
        assertEquals(added, shown(fragment).get(0));

        // Without read access the loader gives no cursor instead of failing, and the grid hides.
        store.denied = true;
        // The full stop and restart triggers the next query, which the store now answers with a
        // SecurityException.
        controller.pause().stop().restart().resume();
        waitUntil(() -> fragment.gridView.getVisibility() == View.GONE);
    }
}
