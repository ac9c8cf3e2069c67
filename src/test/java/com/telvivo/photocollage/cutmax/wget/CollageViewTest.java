/*
 * Robolectric tests of the collage editor, driven through synthesized touches. show() takes a
 * template from LayoutPuzzleManage and parses it with LayoutFactory into a DefaultLayoutBuilder.
 * It hosts the resulting puzzle in a 600x600 CollageView and gives each cell a solid-colour
 * decoded photo. touch and pinch send MotionEvents that share downTime, so the moves and ups after
 * a down belong to the same gesture. idle advances the main looper's clock, so long presses, tap
 * handling and delayed work run. Other tests parse small hand-written template JSON to check the
 * builders, the limits on tilt controls, name-based equality and the order of the loading
 * listener's calls.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.PullButtonView;
import com.telvivo.photocollage.cutmax.lib.collage.SelectedLayout;
import com.telvivo.photocollage.cutmax.lib.collage.SwitchLedsLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.TiltControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.DefaultLayoutBuilder;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutFactory;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.collage.create.SampleLayoutBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The collage cells of a template in a CollageView hosted in an activity, filled with decoded
 * photos: layout from the template JSON, divider drags, pan and zoom, selection and swapping;
 * and the collage library's parsing of template JSON into cells, lines and controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {
    /**
     * Cells take colours by index modulo 4: cell 0 red, 1 green, 2 blue, 3 yellow. The pixel
     * checks in the swap test rely on this order.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    Activity activity;
    CollageView collage;
    LayoutPuzzle puzzle;
    List<Bitmap> photos = new ArrayList<>();
    /**
     * Set only on ACTION_DOWN and reused by every later event, so the moves and ups are part of
     * the same gesture.
     */
    long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are static and are set before any parse. The layout test expects CollageConfig's
        // scale to be 0.6 with a 600 px maximum.
        CollageConfig.maxShowWidth = 600;
        CollageConfig.maxShowHeight = 600;
    }

    /** Template K of the group for N photos, laid out at 600 px with one photo per cell. */
    JSONArray show(int photoCount, int template, int photoSize) throws Exception {
        // Groups are indexed by photo count minus one. For example, show(3, 0, ...) reads
        // groups.get(2).get(0), the same template that other tests reparse directly.
        PuzzleRes res = new LayoutPuzzleManage(activity).groups.get(photoCount - 1).get(template);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        new LayoutFactory().parseLayout(res.json, builder);
        puzzle = builder.puzzle;
        collage = new CollageView(activity, null);
        collage.setLayoutPuzzle(puzzle);
        FrameLayout root = new FrameLayout(activity);
        root.addView(collage, new FrameLayout.LayoutParams(600, 600));
        activity.setContentView(root);
        for (int i = 0; i < puzzle.imageLayouts.size(); i++) {
            ImageLayout cell = puzzle.imageLayouts.get(i);
            photos.add(photo(COLORS[i % COLORS.length], photoSize));
            cell.setImageBitmap(photos.get(i));
            // Records the size each photo was decoded at. The swap test lowers one cell's size to
            // 100 so that the two cells differ.
            cell.setImageSize(photoSize);
        }
        // Lets the attach and layout work queued on the main looper run before the test reads cell
        // bounds.
        ShadowLooper.idleMainLooper();
        return res.json.getJSONObject("data").getJSONArray("rect");
    }

    /**
     * Encodes a solid square to PNG and decodes it back, so cells hold a decoded bitmap that can
     * later be compared by identity or pixel.
     */
    static Bitmap photo(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    ImageLayout cell(int i) {
        return puzzle.imageLayouts.get(i);
    }

    /**
     * A single-pointer event with no meta state, dispatched to the collage as if it came from the
     * window.
     */
    void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        collage.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An event with two fingers at (x, y1) and (x, y2). */
    void pinch(int action, float x, float y1, float y2) {
        // Pointer ids 0 and 1 share the same x, so the finger spacing is just |y2 - y1|.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = x;
            coords[i].y = i == 0 ? y1 : y2;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        collage.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Advances the looper clock by ms and runs every task that falls due, including delayed ones.
     */
    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void templateCellsAreLaidOutAsItsJsonSays() throws Exception {
        JSONArray rects = show(4, 5, 400);
        float scale = CollageConfig.getInstance().scale;
        assertEquals(0.6f, scale, 0.001f);
        assertEquals(4, rects.length());
        assertEquals(4, puzzle.imageLayouts.size());
        for (int i = 0; i < rects.length(); i++) {
            JSONArray p = rects.getJSONObject(i).getJSONArray("position");
            ImageLayout cell = cell(i);
            assertSame(collage, cell.getParent());
            assertEquals(rects.getJSONObject(i).getString("name"), cell.getName());
            // Each edge is the JSON position times the scale, truncated to int. For example, 500 ×
            // 0.6 gives 300.
            assertEquals((int) (p.getInt(0) * scale), cell.getLeft());
            assertEquals((int) (p.getInt(1) * scale), cell.getTop());
            assertEquals((int) (p.getInt(2) * scale), cell.getRight());
            assertEquals((int) (p.getInt(3) * scale), cell.getBottom());
            assertSame(photos.get(i), cell.getmBitmap());
        }
    }

    @Test
    public void draggingADividerResizesTheCellsOnBothSides() throws Exception {
        show(3, 0, 400);
        // The divider's children are the cells on its left, and its overlays are the cells on its
        // right.
        VerticalControlLayout divider = puzzle.verticalControls.get(0);
        ImageLayout left = (ImageLayout) divider.children.get(0);
        ImageLayout right = (ImageLayout) divider.overlays.get(0);
        float x = left.locationRect.right;
        int leftWidth = left.getWidth();
        int rightLeft = right.getLeft();
        int rightRight = right.getRight();

        // The down lands 10 px right of the shared edge and is still taken by the divider. It
        // clears puzzle.interactive until the drag ends. The moves go from x+10 to x+50, a 40 px
        // drag, so every edge below shifts by 40.
        touch(MotionEvent.ACTION_DOWN, x + 10, 300);
        assertFalse(puzzle.interactive);
        touch(MotionEvent.ACTION_MOVE, x + 30, 300);
        touch(MotionEvent.ACTION_MOVE, x + 50, 300);
        touch(MotionEvent.ACTION_UP, x + 50, 300);
        // Runs the work posted when the drag ends, which restores interactive and relays out the
        // cells.
        idle(0);

        assertTrue(puzzle.interactive);
        assertEquals(x + 40, left.locationRect.right, 0.01f);
        assertEquals(x + 40, right.locationRect.left, 0.01f);
        assertEquals(leftWidth + 40, left.getWidth(), 1);
        assertEquals(rightLeft + 40, right.getLeft(), 1);
        assertEquals(rightRight, right.getRight(), 1);
        // The divider's own bounds are recentred on the new edge.
        assertEquals(x + 40, divider.bounds.centerX(), 1f);
    }

    @Test
    public void panAndPinchMoveAndZoomThePhotoInItsCell() throws Exception {
        show(2, 0, 600);
        ImageLayout cell = cell(0);
        float cx = cell.getLeft() + cell.getWidth() / 2f;
        float cy = cell.getTop() + cell.getHeight() / 2f;
        RectF before = new RectF(cell.getBitmapRect());

        // A 40 px pan to the left moves the photo rect's left edge by 40 and leaves its width
        // unchanged.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 20, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 40, cy);
        touch(MotionEvent.ACTION_UP, cx - 40, cy);
        RectF panned = new RectF(cell.getBitmapRect());
        assertEquals(before.left - 40, panned.left, 1f);
        assertEquals(before.width(), panned.width(), 0.01f);

        float scale = cell.getScale();
        // The first finger goes down where pointer 0 of the pinch will be, and the second is added
        // with pointer index 1 shifted into the action. The first move keeps the 200 px spacing.
        // The 240 px step in between leaves the total set by the last spacing of 300 px.
        touch(MotionEvent.ACTION_DOWN, cx, cy - 100);
        pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy - 100, cy + 100);
        pinch(MotionEvent.ACTION_MOVE, cx, cy - 100, cy + 100);
        pinch(MotionEvent.ACTION_MOVE, cx, cy - 120, cy + 120);
        pinch(MotionEvent.ACTION_MOVE, cx, cy - 150, cy + 150);
        // Fingers from 200 to 300 px apart zoom the photo 1.5 times.
        assertEquals(scale * 1.5f, cell.getScale(), 0.01f);
        assertEquals(panned.width() * 1.5f, cell.getBitmapRect().width(), 1f);
        // After two fingers a long press does not start a swap drag.
        assertEquals(2, cell.getPointerCount());
    }

    @Test
    public void tappingACellSelectsItAndTappingAgainDeselects() throws Exception {
        show(3, 0, 400);
        List<Boolean> states = new ArrayList<>();
        // The listener gets one Boolean for each change in whether a cell is selected.
        collage.setSelectedEditListener(states::add);
        ImageLayout cell = cell(1);
        float cx = cell.getLeft() + cell.getWidth() / 2f;

        touch(MotionEvent.ACTION_DOWN, cx, 300);
        touch(MotionEvent.ACTION_UP, cx, 300);
        // The 500 ms idle lets the delayed tap handling run before the selection is checked.
        idle(500);
        assertEquals(View.VISIBLE, collage.getSelectedLayout().getVisibility());
        assertSame(cell, collage.getSelectedLayout().getSelectedImageLayout());
        // The selection overlay takes the cell's inner rect and registers itself as the cell's
        // layout listener.
        assertEquals(cell.innerRect, collage.getSelectedLayout().location);
        assertSame(collage.getSelectedLayout(), cell.layoutListener);

        touch(MotionEvent.ACTION_DOWN, cx, 300);
        touch(MotionEvent.ACTION_UP, cx, 300);
        idle(500);
        assertEquals(View.INVISIBLE, collage.getSelectedLayout().getVisibility());
        assertEquals(List.of(true, false), states);
    }

    /** Long press on cell a, move the finger to cell b and lift it there. */
    void dragPhoto(ImageLayout a, float toX, float toY) {
        // Presses at the centre of cell a and idles 700 ms so the long press fires. The photo then
        // rides on a floating SwitchLedsLayout, and a's own bitmap is nulled. Two moves follow,
        // and the floating view's left margin tracks the finger's offset from a's left edge.
        float ax = a.getLeft() + a.getWidth() / 2f;
        float ay = a.getTop() + a.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, ax, ay);
        idle(700);
        SwitchLedsLayout floating = collage.switchLedsLayout;
        assertSame(a, floating.getImageLayout());
        assertSame(collage, floating.getParent());
        assertNull(a.getmBitmap());
        touch(MotionEvent.ACTION_MOVE, (ax + toX) / 2, (ay + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        assertEquals(a.getLeft() + toX - ax, ((RelativeLayout.LayoutParams) floating.getLayoutParams()).leftMargin, 1);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void longPressMoveAndDropSwapsTwoPhotos() throws Exception {
        show(3, 0, 400);
        ImageLayout b = cell(2);
        // Drops on the centre of cell 2 at mid-height, so cells 0 and 2 exchange bitmaps.
        dragPhoto(cell(0), b.getLeft() + b.getWidth() / 2f, 300);

        assertSame(photos.get(2), cell(0).getmBitmap());
        assertSame(photos.get(0), b.getmBitmap());
        assertNull(collage.switchLedsLayout);
        // After the drop, the collage holds the three cells plus two other children, and the
        // floating view has been removed.
        assertEquals(3, collage.getChildCount() - 2);
        for (ImageLayout cell : puzzle.imageLayouts) {
            assertFalse(cell.isAvoid);
        }
    }

    @Test
    public void droppingOutsideEveryCellPutsThePhotoBack() throws Exception {
        show(3, 0, 400);
        // y = 650 is below the 600 px collage, so the drop hits no cell.
        dragPhoto(cell(0), 300, 650);

        assertSame(photos.get(0), cell(0).getmBitmap());
        assertSame(photos.get(2), cell(2).getmBitmap());
        assertNull(collage.switchLedsLayout);
    }

    @Test
    public void swappingPhotosOfVeryDifferentSizesDecodesEachAgainFromItsUri() throws Exception {
        show(3, 0, 400);
        // Each cell gets a Uri to a PNG of its own photo, so the swap can decode the images again.
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photos.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            cell(i).setOriImageUri(Uri.fromFile(file));
        }
        // With cell 2 at 100 px against 400 px for the others, the swap decodes each photo again
        // from its Uri instead of exchanging bitmaps.
        cell(2).setImageSize(100);
        ImageLayout b = cell(2);
        dragPhoto(cell(0), b.getLeft() + b.getWidth() / 2f, 300);

        // Polls for at most 100 × 20 ms = 2 s for the background decode to finish and the floating
        // view to go.
        for (int i = 0; i < 100 && collage.switchLedsLayout != null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertNull(collage.switchLedsLayout);
        // The old bitmap of cell 0 is recycled. Cell 0 now shows blue, cell 2's photo, at 400 px,
        // and cell 2 shows red at 100 px.
        assertTrue(photos.get(0).isRecycled());
        assertEquals(Color.BLUE, cell(0).getmBitmap().getPixel(5, 5));
        assertEquals(Color.RED, b.getmBitmap().getPixel(5, 5));
        // Each cell decodes at its own size.
        assertEquals(400, cell(0).getmBitmap().getWidth());
        assertEquals(100, b.getmBitmap().getWidth());
    }

    @Test
    public void theShadowViewDarkensTheGapBelowEachCellMoreThanAboveIt() throws Exception {
        show(4, 0, 400);
        // 20 px of padding opens gaps between cells. The shadow view is drawn into a 600x600
        // bitmap, and the alpha 8 px below each cell must exceed the alpha 8 px above it by more
        // than 20.
        collage.setAllpadding(20);
        ShadowBackgroundView shadow = new ShadowBackgroundView(activity, null);
        shadow.setPuzzle(puzzle);
        shadow.layout(0, 0, 600, 600);
        Bitmap shot = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        shadow.draw(new android.graphics.Canvas(shot));
        for (ImageLayout cell : puzzle.imageLayouts) {
            int x = (int) cell.innerRect.centerX();
            int below = Color.alpha(shot.getPixel(x, (int) cell.innerRect.bottom + 8));
            int above = Color.alpha(shot.getPixel(x, (int) cell.innerRect.top - 8));
            assertTrue(cell.getName() + " " + below + " " + above, below > above + 20);
        }
    }

    /**
     * Wraps hand-written data under the "data" key, where the parser looks in the bundled
     * templates.
     */
    static JSONObject template(String data) throws Exception {
        return new JSONObject("{\"data\":" + data + "}");
    }

    @Test
    public void aMaskImageTemplateWithoutAMaskPathStillGetsItsCellsAndBindings() throws Exception {
        JSONObject json = new LayoutPuzzleManage(activity).groups.get(2).get(0).json;
        // Sets the mask-image flag on the three-photo template without giving any mask path.
        // Parsing must still yield three cells and the first divider's right-hand overlay.
        json.getJSONObject("data").put("puzzle_extras", new JSONObject().put("isMaskImage", true));
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        new LayoutFactory().parseLayout(json, builder);

        assertTrue(builder.puzzle.extras.isMaskImage);
        assertEquals(3, builder.puzzle.imageLayouts.size());
        assertEquals(1, builder.puzzle.verticalControls.get(0).overlays.size());
    }

    @Test
    public void lineCellsOfATemplateWithOnlyPrivateLinesGetTheirLines() throws Exception {
        // Only private lines are given. Each rect sets PathMaskFlag and names four of them in
        // line_order, so both the sample builder and the default builder must attach four lines to
        // each cell.
        JSONObject json = template("{\"private_lines\":["
                + "{\"name\":\"l\",\"position\":[0,0,0,1000]},{\"name\":\"t\",\"position\":[0,0,1000,0]},"
                + "{\"name\":\"m\",\"position\":[500,0,500,1000]},{\"name\":\"b\",\"position\":[0,1000,1000,1000]},"
                + "{\"name\":\"r\",\"position\":[1000,0,1000,1000]}],"
                + "\"rect\":[{\"name\":\"r1\",\"position\":[0,0,500,1000],\"PathMaskFlag\":true,\"line_order\":\"l,t,m,b\"},"
                + "{\"name\":\"r2\",\"position\":[500,0,1000,1000],\"PathMaskFlag\":true,\"line_order\":\"m,t,r,b\"}]}");
        SampleLayoutBuilder sample = new SampleLayoutBuilder(activity, 90);
        new LayoutFactory().parseLayout(json, sample);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        new LayoutFactory().parseLayout(json, builder);
        for (LayoutPuzzle built : List.of(sample.puzzle, builder.puzzle)) {
            assertEquals(2, built.imageLayouts.size());
            for (ImageLayout cell : built.imageLayouts) {
                assertEquals(4, ((LinePathImageLayout) cell).getLineList().size());
            }
        }
    }

    @Test
    public void aTiltControlMovesItsFlexLineOnlyWithinTheLineBorders() throws Exception {
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        // Public line p runs vertically at x = 500 with borders 300 and 700, and the tilt control
        // is bound to it by line_name.
        new LayoutFactory().parseLayout(template("{\"public_lines\":[{\"name\":\"p\",\"position\":[500,0,500,1000],"
                + "\"border_min\":300,\"border_max\":700}],\"rect\":[],"
                + "\"tilt_control\":[{\"name\":\"c\",\"position\":[450,450,550,550],\"line_name\":\"p\"}]}"), builder);
        float scale = CollageConfig.getInstance().scale;
        TiltControlLayout control = builder.puzzle.tiltControls.get(0);
        LayoutLine line = control.line;

        // Moving right by 150 gives 650. A further 100 would reach 750, beyond the 700 border, so
        // the line and the control's centre stay at 650. Moving left by 400 would reach 250, below
        // 300, so that move is refused too.
        control.moveRight(150 * scale);
        assertEquals(650 * scale, line.fPoint.x, 0.01f);
        control.moveRight(100 * scale);
        assertEquals(650 * scale, line.fPoint.x, 0.01f);
        assertEquals(650 * scale, control.centerPoint.x, 0.01f);
        control.moveLeft(400 * scale);
        assertEquals(650 * scale, line.ePoint.x, 0.01f);
    }

    @Test
    public void cellsOfTwoParsesOfATemplateMatchByName() throws Exception {
        show(3, 0, 400);
        DefaultLayoutBuilder again = new DefaultLayoutBuilder(activity);
        new LayoutFactory().parseLayout(new LayoutPuzzleManage(activity).groups.get(2).get(0).json, again);

        // indexOf uses equals, so a cell from this parse is found at the same index in a separate
        // parse of the same template, matched by name.
        assertEquals(1, again.puzzle.imageLayouts.indexOf(cell(1)));
        assertFalse(new SwitchLedsLayout(activity).equals(new SwitchLedsLayout(activity)));
    }

    @Test
    public void attachingTheSelectionToItsButtonParentAddsFourPullButtons() {
        RelativeLayout parent = new RelativeLayout(activity);
        // setBtnFather adds four children to the given parent, and the fourth is a PullButtonView.
        new SelectedLayout(activity).setBtnFather(parent);

        assertEquals(4, parent.getChildCount());
        assertTrue(parent.getChildAt(3) instanceof PullButtonView);
    }

    @Test
    public void clearingThePuzzleBeforeItsDelayedLineUpdateIsSafe() throws Exception {
        show(3, 0, 400);
        // The puzzle is removed before the delayed line update runs. Idling 3500 ms lets that
        // update fire, and the collage must end up with no children.
        collage.setLayoutPuzzle(null);
        idle(3500);

        assertEquals(0, collage.getChildCount());
    }

    @Test
    public void setImagesTellsTheImageListenerItStartedThenThatItFinished() throws Exception {
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(activity);
        new LayoutFactory().parseLayout(new LayoutPuzzleManage(activity).groups.get(1).get(0).json, builder);
        CollageOperationView operation = new CollageOperationView(activity, null);
        activity.setContentView(operation, new FrameLayout.LayoutParams(600, 600));
        ShadowLooper.idleMainLooper();
        operation.setPuzzle(builder.puzzle);
        ArrayList<Uri> uris = new ArrayList<>();
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(Color.RED, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uris.add(Uri.fromFile(file));
        List<String> events = new ArrayList<>();
        operation.setCollageImageLoadingListener(new CollageImageLoadingListener() {
            @Override public void onLoadingStarted() { events.add("started"); }
            @Override public void onLoadingFinished() { events.add("finished"); }
        });

        // "started" is reported synchronously inside setImages, and "finished" only after the
        // photo is decoded in the background, hence the poll of at most 2 s.
        operation.setImages(uris);
        assertEquals(List.of("started"), events);
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals(List.of("started", "finished"), events);
    }
}
