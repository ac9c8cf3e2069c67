/*
 * Robolectric tests that put the background panel in a real activity, drive it by clicking its
 * category buttons and recycler rows, and record what it reports through its listeners. setUp
 * clears the static BgImageManager instance and the low-memory flag before each test, so every
 * test builds its resource lists from scratch. open must run first: it installs the listeners,
 * attaches the panel and does the first layout. After that, each click is followed by layout(),
 * because rows only exist after a layout pass. The tests check list sizes and first names, the
 * bitmaps each pick yields, where the selection shows when lists are reopened, and the blur list's
 * thumbnails and their deletion.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.adps.BgImageBlurListAdapter;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.instatextview.utils.SelectorImageView;
import com.telvivo.photocollage.cutmax.lib.io.BitmapIoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The background panel of the collage editor: its category buttons, the list each opens, and what a
 * pick hands to the editor's listeners (a BgImageRes, or the Uri of the photo to blur).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgPanelTest {

    private Activity activity;
    private BgImageListView panel;
    /**
     * Every BgImageRes the panel hands to its item-click listener, in click order.
     */
    private final List<BgImageRes> picked = new ArrayList<>();
    private final List<Uri> blurPicked = new ArrayList<>();
    /**
     * Synchronized because the loading listener's start callback comes from the blur worker thread
     * while the test thread reads the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // Both are static, so a value left by another test in the same JVM would otherwise carry
        // over into this one.
        BgImageManager.instance = null;
        MyApplication.isLowMemory = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null puzzle is allowed and gives a blur list with no photos. The listeners are set before
     * the panel is attached and laid out.
     */
    private void open(LayoutPuzzle puzzle) {
        panel = new BgImageListView(activity, puzzle);
        panel.setBgItemClickListener(picked::add);
        panel.setClickBlurListener(blurPicked::add);
        panel.setOnShowListListener(() -> events.add("list"));
        panel.setLoadingListener(new CollageOperationView.CollageLoadingListener() {
            @Override public void onLoadingStart() { events.add("start"); }
            @Override public void onLoadingFinished() { events.add("finished"); }
        });
        activity.setContentView(panel);
        layout();
    }

    /**
     * Runs queued main-thread work, then forces an exact 1080x300 measure and layout. Without this
     * pass RecyclerView binds no view holders, and row() would return null.
     */
    private void layout() {
        ShadowLooper.idleMainLooper();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 300);
    }

    /**
     * Scrolls first so that rows off screen, such as texture row 11, get bound before the holder
     * is looked up.
     */
    private RecyclerView.ViewHolder row(int position) {
        panel.recyclerView.scrollToPosition(position);
        layout();
        return panel.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void clickRow(int position) {
        row(position).itemView.performClick();
        layout();
    }

    @Test
    public void thePanelListsEachCategory() {
        open(null);
        // The three arrays are parallel: button i should open a list of counts[i] rows whose first
        // row is named firstNames[i]. The texture and triangle lists both start with "T1".
        SelectorImageView[] buttons = {panel.colorButton, panel.textureButton, panel.watercolorButton, panel.loveButton,
                panel.kimoButton, panel.rushButton, panel.triangleButton, panel.mouthButton};
        int[] counts = {21, 12, 10, 13, 9, 10, 8, 10};
        String[] firstNames = {"C1", "T1", "W1", "L1", "K1", "R1", "T1", "M1"};
        for (int i = 0; i < buttons.length; i++) {
            assertNotNull(buttons[i].getDrawable());
            assertTrue(buttons[i].performClick());
            layout();
            assertEquals(View.VISIBLE, panel.listLayout.getVisibility());
            assertEquals(View.GONE, panel.typeLayout.getVisibility());
            assertEquals(counts[i], panel.recyclerView.getAdapter().getItemCount());
            TextView name = row(0).itemView.findViewById(com.telvivo.photocollage.cutmax.R.id.bg_itme_name);
            assertEquals(firstNames[i], name.getText().toString());
            panel.showTypeSelector();
            assertEquals(View.GONE, panel.listLayout.getVisibility());
            assertEquals(View.VISIBLE, panel.typeLayout.getVisibility());
        }
        // Eight events means exactly one "list" event per category opened and no loading events
        // for these static lists.
        assertEquals(8, events.size());
        // Without a puzzle the blur list has no photos.
        panel.blurButton.performClick();
        // The blur button swaps the recycler's adapter for the panel's blurAdapter.
        assertSame(panel.blurAdapter, panel.recyclerView.getAdapter());
        assertEquals(0, panel.blurAdapter.imageUris.size());
    }

    @Test
    public void pickingAColourThenAPatternHandsTheirResourcesAndMovesTheSelection() {
        open(null);
        panel.colorButton.performClick();
        layout();
        // Position 4 is the fifth colour, so its name is "C5".
        clickRow(4);
        BgColorImageRes colour = (BgColorImageRes) picked.get(0);
        assertEquals("C5", colour.name);
        assertEquals(Color.parseColor("#f8e71c"), colour.getImageBitmap().getPixel(0, 0));
        assertSame(colour, panel.selectedRes);

        panel.showTypeSelector();
        panel.textureButton.performClick();
        layout();
        // -1 means no row is selected in the texture list yet.
        assertEquals(-1, panel.textureAdapter.selectedPosition);
        clickRow(11);
        BgImageRes pattern = picked.get(1);
        assertTrue(pattern instanceof BgTileImageRes);
        assertEquals("T12", pattern.name);
        Bitmap tile = BitmapUtil.decodeAsset(activity.getResources(), "backgrounds/tile/image/tile_27.jpg");
        Bitmap bg = pattern.getImageBitmap();
        assertEquals(800, bg.getWidth());
        assertEquals(1000, bg.getHeight());
        // The 800x1000 background repeats the tile from the origin, so its corner pixel matches
        // the tile at the wrapped coordinates. For example, a 300 px wide tile would give x = 799
        // % 300 = 199.
        assertEquals(tile.getPixel(799 % tile.getWidth(), 999 % tile.getHeight()), bg.getPixel(799, 999));

        // Reopening the lists shows the pick only in its own category.
        panel.showTypeSelector();
        panel.colorButton.performClick();
        // A pick is marked only in its own category's adapter: the colour list loses its mark, and
        // texture row 11 keeps its mark.
        assertEquals(-1, panel.colorAdapter.selectedPosition);
        panel.textureButton.performClick();
        assertEquals(11, panel.textureAdapter.selectedPosition);
    }

    @Test
    public void pickingAPhotoToBlurHandsItsUriAndReleasingDeletesTheThumbnails() throws Exception {
        // The puzzle holds red, blue and red, so its three cells use only two distinct Uris. The
        // blur list is expected to show each one once, with 2 rows.
        Uri red = Uri.fromFile(writePng("red.png", Color.RED));
        Uri blue = Uri.fromFile(writePng("blue.png", Color.BLUE));
        LayoutPuzzle puzzle = new LayoutPuzzle();
        for (Uri uri : new Uri[]{red, blue, red}) {
            ImageLayout layout = new ImageLayout(activity);
            layout.setOriImageUri(uri);
            puzzle.imageLayouts.add(layout);
        }
        open(puzzle);
        // A colour is selected first so that the later blur pick can be shown to clear it.
        panel.setSelectRes((BgImageRes) BgImageManager.getInstance(activity).getResByType(0, BgResType.COLOR));
        panel.blurButton.performClick();
        BgImageBlurListAdapter adapter = panel.blurAdapter;
        // Polls for at most 500 × 10 ms = 5 s, idling the main looper each time so the worker's
        // posted result can set loaded.
        for (int i = 0; i < 500 && !adapter.loaded; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(adapter.loaded);
        // The worker reports its start and, through the main thread, its end.
        assertTrue(events.contains("list"));
        assertTrue(events.indexOf("start") < events.indexOf("finished"));
        layout();
        assertEquals(2, adapter.getItemCount());

        // Each photo became a 160 px blurred thumbnail with a 20% white wash.
        File thumb = new File(BitmapIoCache.getCacheDirPath(), adapter.cacheNames[0]);
        Bitmap small = BitmapFactory.decodeFile(thumb.getPath());
        assertEquals(160, small.getWidth());
        int p = small.getPixel(80, 80);
        // A 20% white wash over pure red gives green and blue of 0 × 0.8 + 255 × 0.2 = 51, and red
        // of 255 × 0.8 + 255 × 0.2 = 255.
        assertTrue(Color.red(p) > 240 && Math.abs(Color.green(p) - 51) < 8 && Math.abs(Color.blue(p) - 51) < 8);

        // Row 1 is the blue photo, the second distinct Uri in cell order.
        clickRow(1);
        assertEquals(List.of(blue), blurPicked);
        // A blur pick goes only to the blur listener: the selected colour is cleared and nothing
        // is added to picked.
        assertNull(panel.selectedRes);
        assertTrue(picked.isEmpty());

        panel.releaseResources();
        assertFalse(thumb.exists());
        assertFalse(new File(BitmapIoCache.getCacheDirPath(), adapter.cacheNames[1]).exists());
        assertNull(panel.blurAdapter);
    }

    /**
     * Writes a solid 300x200 PNG into the activity's cache directory and returns it, so it can be
     * wrapped with Uri.fromFile.
     */
    private File writePng(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
