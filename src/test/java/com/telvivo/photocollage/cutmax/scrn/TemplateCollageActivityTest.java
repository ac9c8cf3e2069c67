/*
 * Drives TemplateCollageActivity with real decoded bitmaps and checks what the collage draws,
 * pixel by pixel. open builds the editor from an intent that carries photo Uris, as the gallery
 * does, and waits for the puzzle and the collage view. The photo helpers write solid or
 * four-quadrant PNGs into a temporary folder, and pixel renders a view into a bitmap to read
 * colours at fractions of its size. Tools are used by clicking their buttons, synthetic touches
 * select a cell, and idle advances the main looper's clock so posted layout and decode steps run.
 * reset clears the static sticker and bottom-bar state that the editor reads and tests would
 * otherwise share.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static com.telvivo.photocollage.cutmax.scrn.GalleryFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.StickerAssetsManager;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCropExecute;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCropPool;
import com.telvivo.photocollage.cutmax.lib.collage.CircularDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.RoundRectDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.wget.BottomBarView;
import com.telvivo.photocollage.cutmax.wget.LayoutPuzzleManage;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerRes;
import com.telvivo.photocollage.cutmax.wget.StickerSwap;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The collage editor as the gallery starts it, with photos of solid colours: the template, the
 * bottom-bar tools, the single-photo bar, stickers and saving. A 360 x 640 dp screen (not a small
 * one) gives a 360 px square collage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TemplateCollageActivityTest {

    /**
     * Holds the generated PNGs; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        StickerHistory.instance = null;
        StickerSwap.selectedKeys = null;
        StickerSwap.stickerMap = null;
        // A static flag on BottomBarView that would otherwise keep whatever an earlier test's
        // shadow tool left in it.
        BottomBarView.shadowInvalid = false;
    }

    /** A 120 x 90 PNG of four quadrants (top-left, top-right, bottom-left, bottom-right). */
    private String photo(int tl, int tr, int bl, int br) throws Exception {
        // 120 x 90 makes each quadrant 60 x 45, and the landscape shape shows when a rotation
        // swaps width and height.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {tl, tr, bl, br};
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // i % 2 picks the column and i / 2 the row. For example, i = 3 gives the rect from
            // (60, 45) to (120, 90), the bottom-right quadrant.
            canvas.clipRect(i % 2 * 60, i / 2 * 45, i % 2 * 60 + 60, i / 2 * 45 + 45);
            canvas.drawColor(colors[i]);
            canvas.restore();
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri string, the form the editor reads from its "uris" extra.
        return Uri.fromFile(file).toString();
    }

    private String photo(int color) throws Exception {
        return photo(color, color, color, color);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that time, such as
        // posted layout passes and delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the editor as the gallery does and waits until every cell holds its photo. */
    private TemplateCollageActivity open(Intent extras, String... uris) throws Exception {
        // The photo count goes in image_Number. The caller's extras are added last, so they can
        // override these or add template choices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putStringArrayListExtra("uris", new ArrayList<>(List.of(uris)))
                .putExtra("image_Number", uris.length).putExtras(extras);
        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        waitUntil(() -> {
            LayoutPuzzle puzzle = editor.collageOperation.getPuzzle();
            // Both the puzzle and the collage view's visibility are checked, and the editor counts
            // as open only when both are in place.
            return puzzle != null && editor.collageOperation.collageView.getVisibility() == View.VISIBLE;
        });
        idle(1000); // the posted padding and layout passes
        return editor;
    }

    private static ImageLayout cell(TemplateCollageActivity editor, int i) {
        // Cells come in template order, which matches the order of the Uris passed to open.
        return editor.collageOperation.getPuzzle().imageLayouts.get(i);
    }

    /** The pixel of the view as drawn, at (fx, fy) in fractions of its size. */
    private static int pixel(View view, float fx, float fy) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Fractions scale by the size minus one, so 1.0 is the last pixel. For example, a 120 px
        // wide view read at fx 0.5 gives x = (int) 59.5 = 59.
        return shot.getPixel((int) (fx * (view.getWidth() - 1)), (int) (fy * (view.getHeight() - 1)));
    }

    /** The colours at the cell's centre and near its four corners: the photo fills the cell. */
    private static void assertShows(int color, View cell) {
        // Pairs of (fx, fy): the centre first, then points 2% in from each corner.
        float[] at = {0.5f, 0.5f, 0.02f, 0.02f, 0.98f, 0.02f, 0.02f, 0.98f, 0.98f, 0.98f};
        for (int i = 0; i < at.length; i += 2) {
            // Hex strings make a wrong colour readable in the failure message.
            assertEquals(Integer.toHexString(color), Integer.toHexString(pixel(cell, at[i], at[i + 1])));
        }
    }

    private static void tap(TemplateCollageActivity editor, ImageLayout cell) {
        long down = SystemClock.uptimeMillis();
        // The cell's centre in collage-view coordinates, since the events are dispatched to
        // collageView.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time, which makes them a single tap rather than two
            // gestures.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            editor.collageOperation.collageView.dispatchTouchEvent(event);
            event.recycle();
        }
        // Gives the selection, and the bars it swaps in, time to settle.
        idle(500);
    }

    private static void click(TemplateCollageActivity editor, int id) {
        editor.singlePicBar.findViewById(id).performClick();
        idle(100); // a frame between taps lays the cell out again
    }

    @Test
    public void fillsTheTemplateWithThePhotosInOrder() throws Exception {
        String red = photo(Color.RED);
        String green = photo(Color.GREEN);
        String blue = photo(Color.BLUE);
        TemplateCollageActivity editor = open(new Intent(), red, green, blue);

        // Template 0 for three photos: three columns, one photo each, in the order picked.
        List<ImageLayout> cells = editor.collageOperation.getPuzzle().imageLayouts;
        // Template 0 for three photos has exactly one cell per photo.
        assertEquals(3, cells.size());
        assertEquals(360, editor.collageOperation.getWidth());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        String[] uris = {red, green, blue};
        for (int i = 0; i < 3; i++) {
            // Each cell keeps the Uri it was filled from, so the order is checked both by Uri and
            // by the colour drawn.
            assertEquals(Uri.parse(uris[i]), cells.get(i).getOriImageUri());
            assertShows(colors[i], cells.get(i));
        }
        assertTrue(cells.get(0).getLeft() < cells.get(1).getLeft());
        assertTrue(cells.get(1).getLeft() < cells.get(2).getLeft());
        // The template strip offers the templates for three photos, the first one selected.
        assertEquals(LayoutPuzzleManage.instance.groups.get(2).size(), editor.iconAdapter.getItemCount());
        assertEquals(0, editor.iconAdapter.selectedPosition);
        assertEquals(View.VISIBLE, editor.iconListView.getVisibility());

        // A template number (mode 5) is selected in the strip and laid out: one wide cell on top.
        TemplateCollageActivity mode5 = open(new Intent().putExtra("templateNumber", 2).putExtra("isFunnyTemplate", true), red, green, blue);
        assertEquals(2, mode5.iconAdapter.selectedPosition);
        assertEquals(LayoutPuzzleManage.instance.groups.get(2).get(2).name, mode5.collageOperation.getPuzzle().puzzleName);
        // More than 300 of the 360 px, so the top cell spans nearly the full width.
        assertTrue(cell(mode5, 0).getWidth() > 300);
        // An equal top means cells 1 and 2 share the lower row.
        assertEquals(cell(mode5, 1).getTop(), cell(mode5, 2).getTop());
        assertShows(Color.GREEN, cell(mode5, 1));

        // Tapping another template in the strip lays the photos out again.
        mode5.iconListView.scrollToPosition(0);
        idle(100);
        mode5.iconListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Switching templates reloads the photos, so the test waits until cell 2 has its bitmap
        // again.
        waitUntil(() -> cell(mode5, 2).getmBitmap() != null);
        idle(1000);
        assertEquals(LayoutPuzzleManage.instance.groups.get(2).get(0).name, mode5.collageOperation.getPuzzle().puzzleName);
        assertShows(Color.BLUE, cell(mode5, 2));
    }

    @Test
    public void eachBottomBarToolOpensItsPanel() throws Exception {
        TemplateCollageActivity editor = open(new Intent(), photo(Color.RED), photo(Color.BLUE));
        BottomBarView bar = editor.bottomBar;

        // The blur tool puts the background list into secondaryMenu and hides the template strip.
        bar.blurBtn.performClick();
        assertSame(editor.secondaryMenu, editor.bgImageList.getParent());
        assertEquals(View.GONE, editor.iconListView.getVisibility());
        // A colour from the panel's colour list becomes the background; the back bar returns to the types.
        editor.bgImageList.colorButton.performClick();
        // The colour choice brings backMenuBar into toolLayout.
        assertSame(editor.toolLayout, editor.backMenuBar.getParent());
        idle(1000);
        // Entry 3 of the colour list paints #FF4081, read back from the background's top-left
        // corner.
        editor.bgImageList.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Color.parseColor("#FF4081"), pixel(editor.collageOperation.backgroundImage, 0.02f, 0.02f));
        editor.backMenuBar.findViewById(R.id.btn_finish).performClick();
        // Finishing drops the back bar, nulling its field, and shows the type choices again.
        assertNull(editor.backMenuBar);
        assertEquals(View.VISIBLE, editor.bgImageList.typeLayout.getVisibility());

        bar.adjustBtn.performClick();
        // Opening another tool closes the previous one and nulls its field. Each step below checks
        // the same for the tool before it.
        assertNull(editor.bgImageList);
        assertSame(editor.secondaryMenu, editor.adjustBar.getParent());

        bar.filterBtn.performClick();
        assertNull(editor.adjustBar);
        assertSame(editor.secondaryMenu, editor.filterBar.getParent());

        bar.templateBtn.performClick();
        assertNull(editor.filterBar);
        assertEquals(View.VISIBLE, editor.iconListView.getVisibility());

        bar.stickerBtn.performClick();
        ShadowActivity.IntentForResult sticker = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 1 for the sticker menu, which opens on SNAP while no sticker answer has
        // been received.
        assertEquals(1, sticker.requestCode);
        assertEquals(StickerMenuActivity.class.getName(), sticker.intent.getComponent().getClassName());
        assertEquals(StickerTypeEnum.SNAP, sticker.intent.getSerializableExtra("StickerTypeEnum"));

        // The shadow view stays hidden until the shadow tool is tapped.
        assertEquals(View.GONE, editor.collageOperation.shadowView.getVisibility());
        bar.shadowBtn.performClick();
        assertEquals(View.VISIBLE, editor.collageOperation.shadowView.getVisibility());

        bar.fontBtn.performClick();
        idle(100);
        InstaTextView text = editor.textEditView;
        // The text editor is added to the root layout, and the sticker canvas is hidden while it
        // is open.
        assertSame(editor.rootLayout, text.getParent());
        assertEquals(View.INVISIBLE, editor.collageOperation.stickerCanvas.getVisibility());
        // A typed text, once done, is a sticker on the collage's canvas.
        text.editTextView.editText.onCreateInputConnection(new EditorInfo()).commitText("Hi", 1);
        text.editTextView.bottomFinish.performClick();
        idle(100);
        assertNull(editor.textEditView);
        // Done removes the editor from the layout and adds the text as the collage's one sticker.
        assertEquals(-1, editor.rootLayout.indexOfChild(text));
        assertEquals(1, editor.collageOperation.getStickerCount());
        assertEquals(View.VISIBLE, editor.collageOperation.stickerCanvas.getVisibility());
    }

    @Test
    public void adjustPaddingAndCornersChangeTheCells() throws Exception {
        TemplateCollageActivity editor = open(new Intent(), photo(Color.RED), photo(Color.BLUE));
        editor.bottomBar.adjustBtn.performClick();
        idle(100);
        // Confirms the idle gave the seek bar a real layout width.
        assertTrue(editor.adjustBar.inSeekBar.getWidth() > 150);
        ImageLayout cell = cell(editor, 0);
        // The bar opens on the collage's padding of 10, at half a unit per step.
        assertEquals(20, editor.adjustBar.inSeekBar.getProgress());
        int width = cell.getWidth();
        float left = cell.innerRect.left;

        // Progress 40 gives a padding of 20. The inner rect moves right by the 10 extra units, and
        // the cell narrows by more than 15 px while the photo still fills it.
        editor.adjustBar.inSeekBar.setProgress(40);
        idle(100);
        assertEquals(20f, editor.collageOperation.getPaddingLayout(), 0f);
        assertEquals(left + 10, cell.innerRect.left, 1f);
        assertTrue(cell.getWidth() < width - 15);
        assertShows(Color.RED, cell);

        editor.adjustBar.roundSeekBar.setProgress(100);
        idle(100);
        // A full round setting gives the cell a RoundRectDrawExecutor.
        assertTrue(cell.getLayoutDraw() instanceof RoundRectDrawExecutor);
        // Rounded corners: the corner of the cell is no longer the photo, its middle still is.
        assertNotEquals(Color.RED, pixel(cell, 0.01f, 0.01f));
        assertEquals(Color.RED, pixel(cell, 0.5f, 0.02f));
        // The other cell still shows its photo at its centre.
        assertEquals(Color.BLUE, pixel(cell(editor, 1), 0.5f, 0.5f));
    }

    @Test
    public void singlePhotoBarRotatesFlipsMirrorsAndReplacesTheTappedCell() throws Exception {
        // Quadrant colours show each rotation and flip through which colour ends up at which
        // corner.
        String quadrants = photo(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        TemplateCollageActivity editor = open(new Intent(), quadrants, photo(Color.GRAY));
        ImageLayout cell = cell(editor, 0);
        // Before any change the photo fills the cell upright: red at top-left, green at top-right.
        assertEquals(Color.RED, pixel(cell, 0.05f, 0.05f));
        assertEquals(Color.GREEN, pixel(cell, 0.95f, 0.05f));

        // The tap selects the cell. That swaps the bottom bar for the single-photo bar and opens
        // the filter bar for this cell.
        tap(editor, cell);
        assertSame(cell, editor.collageOperation.getSelectedLayout().getSelectedImageLayout());
        assertNull(editor.bottomBar);
        assertSame(editor.toolLayout, editor.singlePicBar.getParent());
        assertSame(editor.secondaryMenu, editor.filterBar.getParent());

        // Rotate turns the photo a quarter clockwise: the bottom-left quarter comes to the top left.
        click(editor, R.id.btn_rotate);
        // The 120 x 90 photo has become 90 x 120.
        assertEquals(90, cell.getmBitmap().getWidth());
        assertEquals(Color.BLUE, pixel(cell, 0.05f, 0.05f));
        assertEquals(Color.RED, pixel(cell, 0.95f, 0.05f));
        // After the rotation the top row is blue, red and the bottom row is yellow, green. Flip
        // swaps top and bottom, so yellow and green come to the top.
        click(editor, R.id.btn_flip);
        assertEquals(Color.YELLOW, pixel(cell, 0.05f, 0.05f));
        assertEquals(Color.GREEN, pixel(cell, 0.95f, 0.05f));
        // Mirror swaps left and right, so the top row reads green, yellow.
        click(editor, R.id.btn_mirror);
        assertEquals(Color.GREEN, pixel(cell, 0.05f, 0.05f));
        assertEquals(Color.YELLOW, pixel(cell, 0.95f, 0.05f));

        // Round on, then off again.
        click(editor, R.id.btn_circular);
        // Round is a toggle. Turning it on sets a CircularDrawExecutor, whose corner no longer
        // shows the photo; turning it off sets the drawer back to null.
        assertTrue(cell.getLayoutDraw() instanceof CircularDrawExecutor);
        assertNotEquals(Color.GREEN, pixel(cell, 0.05f, 0.05f));
        click(editor, R.id.btn_circular);
        assertNull(cell.getLayoutDraw());
        assertEquals(Color.GREEN, pixel(cell, 0.05f, 0.05f));

        // Replace picks one photo in the gallery (mode 3) and puts it in the cell.
        editor.singlePicBar.findViewById(R.id.btn_replace).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 3 and gallery mode 3 both mark the single-photo replace.
        assertEquals(3, gallery.requestCode);
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(3, gallery.intent.getIntExtra("start_activity_key", 0));
        String cyan = photo(Color.CYAN);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("select_single_result_key", cyan));
        // The replacement is decoded asynchronously, and the cell's Uri changes once it is in.
        waitUntil(() -> Uri.parse(cyan).equals(cell.getOriImageUri()));
        idle(100);
        assertShows(Color.CYAN, cell);
        assertShows(Color.GRAY, cell(editor, 1));
        // The filter bar stays open for the same cell after the replace.
        assertSame(editor.secondaryMenu, editor.filterBar.getParent());

        // Back closes the single-photo bar first, then the editor.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back removes the single-photo bar and brings back the bottom bar, but leaves
        // the editor open.
        assertNull(editor.singlePicBar);
        assertSame(editor.toolLayout, editor.bottomBar.getParent());
        assertFalse(editor.isFinishing());
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theFilterToolFiltersEveryCellAndTheSinglePhotoBarOnlyTheSelectedOne() throws Exception {
        TemplateCollageActivity editor = open(new Intent(), photo(Color.RED), photo(Color.BLUE));
        ImageLayout first = cell(editor, 0);
        ImageLayout second = cell(editor, 1);
        // Kept so the test can show that the filter replaces these bitmaps and recycles them.
        Bitmap firstPhoto = first.getmBitmap();
        Bitmap secondPhoto = second.getmBitmap();

        // Entry 2 of the tool's strip is TONE_WARM: each cell gets it on a newly decoded photo (no GL draws here).
        editor.bottomBar.filterBtn.performClick();
        idle(100);
        editor.filterBar.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Filtering runs asynchronously, so the test waits until the second cell has the type
        // before checking both cells.
        waitUntil(() -> second.getGpuFilterType() == GPUFilterType.TONE_WARM);
        assertEquals(GPUFilterType.TONE_WARM, first.getGpuFilterType());
        // The editor also keeps the type for the whole collage.
        assertEquals(GPUFilterType.TONE_WARM, editor.filterType);
        // Both original bitmaps are recycled once replaced, while the new ones stay live.
        assertTrue(firstPhoto.isRecycled() && secondPhoto.isRecycled());
        Bitmap warmSecond = second.getmBitmap();
        assertFalse(first.getmBitmap().isRecycled() || warmSecond.isRecycled());

        // Entry 3 of the selected cell's strip (TONE_NATURAL) changes that cell only.
        tap(editor, first);
        // Taken after the tap, so the recycle check below is on the warm bitmap that gets
        // replaced.
        Bitmap warmFirst = first.getmBitmap();
        editor.filterBar.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitUntil(() -> first.getGpuFilterType() == GPUFilterType.TONE_NATURAL);
        assertTrue(warmFirst.isRecycled());
        assertFalse(first.getmBitmap().isRecycled());
        // The other cell keeps its warm filter and the very same bitmap object.
        assertEquals(GPUFilterType.TONE_WARM, second.getGpuFilterType());
        assertSame(warmSecond, second.getmBitmap());
    }

    /** Two quick filter taps: the decode of the photo for the first is still running when the second starts. */
    @Test
    public void aDecodeStartedBeforeTheLastOneEndsNeverAnswersTheLastListener() throws Exception {
        // Two decodes called directly on AsyncBitmapCropExecute at size 100, each collecting into
        // its own list.
        Uri red = Uri.parse(photo(Color.RED));
        Uri blue = Uri.parse(photo(Color.BLUE));
        List<Bitmap> first = new ArrayList<>();
        List<Bitmap> second = new ArrayList<>();
        AsyncBitmapCropExecute.execute(RuntimeEnvironment.getApplication(), red, 100, first::add);
        // The executor running the first decode, read before the second call. The second call must
        // shut it down, which awaitTermination below checks.
        ExecutorService firstDecode = AsyncBitmapCropPool.instance.executor;
        AsyncBitmapCropExecute.execute(RuntimeEnvironment.getApplication(), blue, 100, second::add);
        assertTrue(firstDecode.awaitTermination(3, TimeUnit.SECONDS));
        waitUntil(() -> !second.isEmpty());
        idle(100);
        // Exactly one answer reaches the second listener, and it is blue; the first listener never
        // hears back.
        assertEquals(1, second.size());
        assertEquals(Color.BLUE, second.get(0).getPixel(0, 0));
        assertTrue(first.isEmpty());
    }

    @Test
    public void pickedStickersComeOnTheCanvasAndIntoTheHistory() throws Exception {
        TemplateCollageActivity editor = open(new Intent(), photo(Color.RED), photo(Color.BLUE));
        // Entry 2 of the SNAP assets; its name serves as its key.
        StickerRes star = (StickerRes) new StickerAssetsManager(editor, StickerTypeEnum.SNAP).getRes(2);
        // Seeds StickerSwap the same way a picker does before it answers 4097.
        StickerSwap.selectedKeys = new ArrayList<>(List.of(star.name));
        StickerSwap.stickerMap = new HashMap<>();
        StickerSwap.stickerMap.put(star.name, star);
        editor.bottomBar.stickerBtn.performClick();
        ShadowActivity.IntentForResult menu = shadowOf(editor).getNextStartedActivityForResult();
        // The answer a menu gives: group index 3, type WEDDING.
        Intent answer = new Intent().putExtra("stickerIndex", 3).putExtra("StickerTypeEnum", StickerTypeEnum.WEDDING);
        shadowOf(editor).receiveResult(menu.intent, 4097, answer);
        idle(100);

        assertEquals(1, editor.collageOperation.getStickerCount());
        // The menu's answer is kept for its next opening, and the swap is emptied.
        assertEquals(StickerTypeEnum.WEDDING, editor.stickerType);
        assertNull(StickerSwap.selectedKeys);
        assertEquals(1, StickerHistory.getInstance(editor).getStickers().size());
        // The first sticker into the history moves the menu's index on by one, once.
        assertEquals(4, editor.stickerIndex);
    }

    @Test
    public void saveWritesTheCollageAsJpegAndOpensTheShareScreenAfterTheAdWait() throws Exception {
        TemplateCollageActivity editor = open(new Intent(), photo(Color.RED), photo(Color.BLUE));
        editor.findViewById(R.id.btn_share).performClick();
        File saved = editor.shareFile;
        // A timestamped name: IMG_, eight digits, an underscore, six digits, then .jpg.
        assertTrue(saved.getName(), saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(360, jpeg.getWidth());
        assertEquals(360, jpeg.getHeight());
        // (90, 180) is the centre of the left half and (270, 180) the centre of the right half,
        // one photo each. JPEG is lossy, so the colours are compared loosely.
        assertClose(Color.RED, jpeg.getPixel(90, 180));
        assertClose(Color.BLUE, jpeg.getPixel(270, 180));
        // Saving shows a progress dialog and holds back the share screen until the wait ends.
        assertTrue(editor.adsProgressDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Four seconds on the looper's clock cover the wait. After it the dialog is gone,
        // ShareActivity has the saved path, and the editor is finishing.
        idle(4000);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("imagePath"));
        assertFalse(editor.adsProgressDialog.isShowing());
        assertTrue(editor.isFinishing());
    }

    /**
     * Sums the absolute differences of red, green and blue. For example, expecting red and reading
     * (250, 3, 2) gives 5 + 3 + 2 = 10, under the limit of 30.
     */
    private static void assertClose(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 30);
    }

    @Test
    public void startedWithoutPhotosItShowsNothingAndCloses() {
        // Without a "uris" extra, the editor never creates collageOperation.
        ActivityController<TemplateCollageActivity> controller = Robolectric.buildActivity(TemplateCollageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)).setup();
        assertNull(controller.get().collageOperation);
        // Running the rest of the lifecycle shows that pause, stop and destroy cope with the
        // missing collage.
        controller.pause().stop().destroy();
    }
}
