/*
 * Drives a sticker canvas, hosted full-size in a plain activity, through real touch events and
 * draws. Each test then checks the sticker's matrix, the canvas's selection state and the callback
 * events. Every test starts from hostCanvas, which lays the canvas out so its width and height are
 * known before any drawing or result bitmap is made. The helpers add square one-colour image
 * stickers at a translation and send single-pointer touches. They also read back where the
 * transform panel last drew its icons, which the scale, turn and delete touches then aim at.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core.SmallTextSticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.MoveStickerStateCallback;
import com.telvivo.photocollage.cutmax.wget.ImageSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker canvas hosted in an activity: moving, scaling, turning and deleting a sticker by
 * touch, touches that miss, and the result bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasViewTest {
    private MyStickerCanvasView canvas;
    /**
     * Filled by the callback in hostCanvas in the order the canvas calls it, so tests can check
     * which callbacks came and, for deletion, what the canvas held at that moment.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void hostCanvas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        canvas = new MyStickerCanvasView(activity, null);
        canvas.setRenderer(new StickersRenderer());
        canvas.setStickerCallBack(new MoveStickerStateCallback() {
            public void onStickerEdit() { events.add("edit"); }
            // Records whether the canvas still reports the removed sticker while this callback
            // runs; the first test expects "deleted true" yet a null value once the touch returns,
            // so the sticker is cleared only after the callback.
            public void onStickerDeleted() { events.add("deleted " + (canvas.getCurRemoveSticker() != null)); }
            public void onStickerChanged(Sticker sticker) { events.add("changed"); }
            public void onNoStickerSelected() { events.add("none"); }
            public void onStickerTouched() { events.add("touched"); }
            public void onStickerSelected(Sticker sticker) { events.add("selected"); }
        });
        // Both sides are match_parent, so the canvas takes the activity's whole content area.
        root.addView(canvas, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        // Runs the pending layout pass; without it getWidth and getHeight stay 0, and
        // Bitmap.createBitmap in drawnIcons and the result bitmap would be asked for a zero size.
        ShadowLooper.idleMainLooper();
    }

    /** A 40 x 40 sticker of one colour, placed at (x, y). */
    private ImageSticker addImageSticker(int color, float x, float y) {
        ImageSticker sticker = new ImageSticker(0);
        sticker.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.bitmap.eraseColor(color);
        Matrix place = new Matrix();
        place.setTranslate(x, y);
        // The placing translation goes in the middle matrix and the other two stay identity, so
        // the sticker's top-left lands exactly at (x, y) and its box spans x to x + 40.
        canvas.addSticker(sticker, new Matrix(), place, new Matrix());
        return sticker;
    }

    private boolean touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the return value is whether the canvas
        // consumed the touch, which the tests check for both hits and misses.
        return canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws the canvas as the screen would; the panel's icons are where this drew them. */
    private float[] drawnIcons() {
        // The panel's control points are set while drawing, so this renders into an offscreen
        // bitmap of the canvas's size first. In the returned array the tests use indices 0 and 1
        // as the scale-and-turn icon and 2 and 3 as the delete icon.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        return canvas.renderer.transformPanel.controlPoints;
    }

    private static float[] corners(StickerRenderable sticker) {
        // Maps the top-left and top-right corners through the sticker's current matrix into {x0,
        // y0, x1, y1}, so the top edge's length gives the scale and its direction gives the
        // rotation.
        float[] points = {0, 0, sticker.width, 0};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    @Test
    public void aStickerIsMovedScaledTurnedAndDeletedByTouch() {
        ImageSticker sticker = addImageSticker(Color.RED, 100, 100);
        StickerRenderable placed = canvas.getStickers().get(0);

        // (120, 120) is inside the box from (100, 100) to (140, 140), so the down selects the
        // sticker and is consumed.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 120, 120));
        touch(MotionEvent.ACTION_MOVE, 150, 130);
        touch(MotionEvent.ACTION_UP, 150, 130);
        // The 30 by 10 drag moves the top-left from (100, 100) to (130, 110), which puts the
        // centre at (150, 130), the point the icon drags below measure from.
        float[] c = corners(placed);
        assertEquals(130, c[0], 0.01);
        assertEquals(110, c[1], 0.01);

        // the bottom-right icon, dragged twice as far from the centre (150, 130): twice the size
        float[] icons = drawnIcons();
        // (dx, dy) is the icon's offset from the centre; dragging to the centre plus twice that
        // offset doubles the distance, so the 40-wide top edge should become 80.
        float dx = icons[0] - 150, dy = icons[1] - 130;
        touch(MotionEvent.ACTION_DOWN, icons[0], icons[1]);
        touch(MotionEvent.ACTION_MOVE, 150 + 2 * dx, 130 + 2 * dy);
        c = corners(placed);
        assertEquals(80, Math.hypot(c[2] - c[0], c[3] - c[1]), 0.1);
        // then a quarter turn about the centre: the top edge points down
        touch(MotionEvent.ACTION_MOVE, 150 - 2 * dy, 130 + 2 * dx);
        touch(MotionEvent.ACTION_UP, 150 - 2 * dy, 130 + 2 * dx);
        c = corners(placed);
        assertEquals(0, c[2] - c[0], 0.1);
        assertEquals(80, c[3] - c[1], 0.1);

        // Icons are read again because the scale and turn moved them; a single down on the delete
        // icon removes the sticker.
        icons = drawnIcons();
        touch(MotionEvent.ACTION_DOWN, icons[2], icons[3]);
        assertEquals(0, canvas.getStickersCount());
        assertTrue(events.contains("deleted true"));
        assertNull(canvas.getCurRemoveSticker());
        assertFalse(canvas.renderer.transformPanel.visible);
        // Removal takes the sticker off the canvas without recycling its bitmap.
        assertFalse(sticker.bitmap.isRecycled());
    }

    @Test
    public void aTouchOnNoStickerAnswersTheTouchResultAndClearsTheSelection() {
        addImageSticker(Color.RED, 100, 100);
        events.clear();
        // (10, 10) lies outside the sticker at (100, 100), so the touch hits nothing: by default
        // the canvas does not consume it and reports only the "none" event.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(List.of("none"), events);
        assertNull(canvas.getCurRemoveSticker());
        // The flag changes only what a miss returns, so the next miss is consumed.
        canvas.setTouchResult(true);
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // a touch on the sticker selects it whatever the flag
        assertTrue(touch(MotionEvent.ACTION_DOWN, 110, 110));
        assertTrue(events.contains("touched"));
        // The hit sticker becomes the one getCurRemoveSticker returns, the same object the first
        // renderable holds.
        assertSame(canvas.getStickers().get(0).sticker, canvas.getCurRemoveSticker());
    }

    @Test
    public void theResultBitmapHoldsTheStickersWithoutThePanel() {
        TextDrawer text = new TextDrawer(canvas.getContext(), "OK");
        text.setTextColor(Color.GREEN);
        // initSize is called before adding; the pixel scan below takes its bounds from getWidth
        // and getHeight.
        SmallTextSticker textSticker = new SmallTextSticker(text, canvas.getWidth());
        textSticker.initSize();
        Matrix place = new Matrix();
        place.setTranslate(100, 100);
        canvas.addSticker(textSticker, new Matrix(), place, new Matrix());
        // Added last, the red sticker covers (10, 10) to (50, 50) and is the one whose frame the
        // screen check below finds.
        addImageSticker(Color.RED, 10, 10);

        Bitmap result = canvas.getResultBitmap();
        assertEquals(canvas.getWidth(), result.getWidth());
        // (30, 30) lies inside the red sticker and (5, 5) outside every sticker, where the result
        // stays fully transparent.
        assertEquals(Color.RED, result.getPixel(30, 30));
        assertEquals(0, result.getPixel(5, 5));
        boolean green = false;
        // The glyphs do not fill their box, so one fixed pixel could fall between letters; the
        // scan instead looks for any exactly green pixel in the box and stops at the first.
        for (int x = 100; x < 100 + textSticker.getWidth() && !green; x++) {
            for (int y = 100; y < 100 + textSticker.getHeight() && !green; y++) {
                green = result.getPixel(x, y) == Color.GREEN;
            }
        }
        assertTrue(green);
        // the selected sticker's frame shows on screen, not in the result
        float padding = canvas.renderer.transformPanel.padding;
        Bitmap screen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(screen));
        // The frame line sits padding above the sticker's top edge at y = 10; with a padding of 4
        // that is row 6, white on screen but transparent in the result. The int cast truncates
        // toward zero.
        assertEquals(Color.WHITE, screen.getPixel(30, (int) (10 - padding)));
        assertEquals(0, result.getPixel(30, (int) (10 - padding)));
    }
}
