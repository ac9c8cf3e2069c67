/*
 * Robolectric tests that drive the cutout screen from photo to saved sticker. start writes a
 * two-colour photo to the cache folder, launches the activity with its file URI and pumps the main
 * looper until the cutout layout has a bitmap to edit. touch and stroke feed synthetic down, move
 * and up events to the cutout view. cut taps the Cut button, waits for the activity to finish and
 * reads the saved sticker back through the StickerSwap result fields. StickerHistory, ShapeManager
 * and StickerSwap hold static state, so reset clears it before every test and each test starts
 * from fresh singletons and an empty selection.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The cutout screen: a photo cut along a drawn outline or a shape, saved as a DIY sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutActivityTest {

    @Before
    public void reset() {
        // Clearing these statics matters because cut asserts exactly one selected key and the DIY
        // grid expects exactly one entry; leftovers from an earlier test would break those counts.
        StickerHistory.instance = null;
        ShapeManager.instance = null;
        StickerSwap.selectedKeys = null;
        StickerSwap.stickerMap = null;
    }

    /** Starts the screen on a 200x200 photo, red on the left half and blue on the right. */
    private CutoutActivity start() throws Exception {
        // The left half, x 0..99, is red and the right half, x 100..199, is blue, so the colour of
        // a sticker pixel tells which half of the photo it came from.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        for (int y = 0; y < 200; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        // The photo is written as PNG at quality 100 so that exact colour comparisons still hold
        // after it is decoded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri", Uri.fromFile(file).toString());
        CutoutActivity activity = Robolectric.buildActivity(CutoutActivity.class, intent).setup().get();
        // The loop alternates real 10 ms sleeps with draining the main looper, for up to 500
        // rounds (about 5 s), until editBitmap is set. The test does not assume the bitmap is
        // ready right after setup, and the 300 ms idle afterwards runs any work posted after it.
        for (int i = 0; i < 500 && activity.cutoutLayout.editBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Each event gets the same down time and event time and meta state 0. It is recycled after
     * dispatch because MotionEvent.obtain hands out pooled instances.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke through the points, in steps of 5 px. */
    private static void stroke(View view, float[]... points) {
        // Each segment is split into 40 interpolated moves with t = 1/40..1, so a segment's end
        // point is always sent and its start is never repeated. For the 200 px top edge of the
        // triangle, each step is 200 / 40 = 5 px.
        touch(view, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            for (int s = 1; s <= 40; s++) {
                float t = s / 40f;
                touch(view, MotionEvent.ACTION_MOVE, points[i - 1][0] + (points[i][0] - points[i - 1][0]) * t,
                        points[i - 1][1] + (points[i][1] - points[i - 1][1]) * t);
            }
        }
        // The finger lifts at the final point, which is where the view decides whether the outline
        // closes.
        float[] last = points[points.length - 1];
        touch(view, MotionEvent.ACTION_UP, last[0], last[1]);
    }

    /** Taps "Cut" and waits for the save; returns the saved sticker's image. */
    private static Bitmap cut(CutoutActivity activity) throws Exception {
        // The loop waits up to about 5 s for finish. The assertions then require a single selected
        // sticker whose image path equals the activity's savedPath and whose name has the form
        // diy_*.png.
        activity.findViewById(R.id.btn_cutout).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4097, shadowOf(activity).getResultCode());
        assertEquals(1, StickerSwap.selectedKeys.size());
        StickerRes res = StickerSwap.stickerMap.get(StickerSwap.selectedKeys.get(0));
        assertEquals(activity.savedPath, res.imageFileName);
        assertTrue(res.name.startsWith("diy_") && res.name.endsWith(".png"));
        return BitmapFactory.decodeFile(res.imageFileName);
    }

    @Test
    public void drawModeCutsThePhotoAlongTheClosedOutline() throws Exception {
        CutoutActivity activity = start();
        CutoutView view = activity.cutoutLayout.cutoutView;
        // The scale is 320 / 200 = 1.6, so a view coordinate divided by 1.6 gives the photo pixel
        // under it.
        assertEquals(320, view.getWidth()); // the 200 px photo, fitted to the screen's width
        // A triangle, closed by lifting the finger near where it started.
        stroke(view, new float[] {60, 60}, new float[] {260, 60}, new float[] {160, 260}, new float[] {64, 66});
        // The sticker checks below rely on an outline that the view itself considers closed.
        assertTrue(view.isPathClosed);

        Bitmap sticker = cut(activity);
        // The outline's bounding box is 200 view px on each side (x 60..260, y 60..260), so the
        // sticker is about 200 px square, with 6 px of slack.
        assertEquals(200, sticker.getWidth(), 6);
        assertEquals(200, sticker.getHeight(), 6);
        // Sticker (40,20) lies at view (100,80), which is photo x 62 on the red side; (160,20)
        // lies at view (220,80), which is photo x 137 on the blue side.
        assertEquals(Color.RED, sticker.getPixel(40, 20)); // inside, over the red half
        assertEquals(Color.BLUE, sticker.getPixel(160, 20)); // inside, over the blue half
        // Towards the bottom the triangle narrows to its apex at view (160,260), so (8,185) and
        // (190,185) fall outside and must be fully transparent.
        assertEquals(0, Color.alpha(sticker.getPixel(8, 185))); // outside the triangle
        assertEquals(0, Color.alpha(sticker.getPixel(190, 185)));
        // The photo is still on screen while the screen closes.
        activity.cutoutLayout.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSaveThatCannotWriteAddsNoStickerAndATapOnCutTriesAgain() throws Exception {
        CutoutActivity activity = start();
        CutoutView view = activity.cutoutLayout.cutoutView;
        stroke(view, new float[] {60, 60}, new float[] {260, 60}, new float[] {160, 260}, new float[] {64, 66});
        // A file where the save folder should be: the folder cannot be made.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // createNewFile returning true proves that nothing was at that path before, so the save
        // hits a plain file where it needs a directory.
        assertTrue(folder.createNewFile());
        View cutButton = activity.findViewById(R.id.btn_cutout);
        cutButton.performClick();
        // Only about 1 s is allowed here because the activity is expected not to finish; the wait
        // just gives the failed save time to report back.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed save must leave the screen open, record no sticker id and set no selection.
        assertFalse(activity.isFinishing());
        assertTrue(activity.stickerIds.isEmpty());
        assertNull(StickerSwap.selectedKeys);

        // With the folder writable, a double tap saves the cut-out once.
        assertTrue(folder.delete());
        // This tap and the one inside cut come back to back. The save must run only once, so the
        // second tap must not start another one.
        cutButton.performClick();
        Bitmap sticker = cut(activity);
        assertEquals(Color.RED, sticker.getPixel(40, 20));
        // The loop waits up to about 1 s in case a second save lands late. stickerIds staying at 1
        // proves that the extra tap added nothing.
        for (int i = 0; i < 100 && activity.stickerIds.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, activity.stickerIds.size());
    }

    @Test
    public void moveModeWithoutAMaskTakesATouchInTheCorner() throws Exception {
        CutoutActivity activity = start();
        CutoutView view = activity.cutoutLayout.cutoutView;
        // setDraw(false) leaves outline drawing. No outline or shape has been made, so the touches
        // below run with no mask at all.
        view.setDraw(false);
        touch(view, MotionEvent.ACTION_DOWN, 2, 2);
        touch(view, MotionEvent.ACTION_MOVE, 30, 30);
        touch(view, MotionEvent.ACTION_UP, 30, 30);
        assertFalse(view.isZooming);
    }

    @Test
    public void shapeModeSavesTheChosenShapeWhereItWasMovedAndDiyListsIt() throws Exception {
        CutoutActivity activity = start();
        // The idle lets the shape list lay out, so that findViewHolderForAdapterPosition returns
        // live holders.
        activity.findViewById(R.id.btn_shape).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView shapes = activity.shapeLayout.findViewById(R.id.shape_list);
        assertEquals(10, shapes.getAdapter().getItemCount());
        View selectMark0 = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select);
        assertEquals(View.VISIBLE, selectMark0.getVisibility()); // the first shape is loaded at the start
        shapes.findViewHolderForAdapterPosition(3).itemView.performClick(); // the diamond
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).getVisibility());
        assertEquals(View.VISIBLE, shapes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_select).getVisibility());
        CutoutView view = activity.cutoutLayout.cutoutView;
        // Adapter position 3 gives shapeIndex 4, so the list positions and the shape indices are
        // offset by one.
        assertEquals(4, view.shapeIndex);
        // The 120 px shape sits in the middle (100..220); drag it 20 px right.
        stroke(view, new float[] {160, 160}, new float[] {180, 160});

        Bitmap sticker = cut(activity);
        // The shape is 120 view px, yet the sticker comes out about 112 px square; the assertion
        // pins that size with 2 px of slack.
        assertEquals(112, sticker.getWidth(), 2);
        assertEquals(112, sticker.getHeight(), 2);
        assertEquals(0, Color.alpha(sticker.getPixel(3, 3))); // corners are outside the diamond
        assertEquals(0, Color.alpha(sticker.getPixel(108, 108)));
        // Sticker x 0 lies at view x 124. The dragged shape spans 120..240 and the 112 px sticker
        // is inset about 4 px on each side, so sticker x 20 and x 90 land at view x 144 and 214.
        assertEquals(Color.RED, sticker.getPixel(20, 56)); // view x 144: the red half
        assertEquals(Color.BLUE, sticker.getPixel(90, 56)); // view x 214: the blue half

        // The DIY group lists the saved sticker.
        Intent open = new Intent().putExtra("StickerTypeEnum", StickerTypeEnum.DIY);
        // A fresh StickerActivity opened on the DIY group reads what the cut stored; because reset
        // ran before this test, exactly one entry is expected.
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.sticker_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(activity.savedPath, ((StickerRes) grid.getAdapter().getItem(0)).imageFileName);
    }

    @Test
    public void backGivesNoResultAndTheGuideShowsOnlyOnce() throws Exception {
        CutoutActivity activity = start();
        // The guide overlay shows on the first start, and one tap hides it.
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        activity.contentLayout.performClick();
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        // Back must finish the screen without touching the result or StickerSwap, unlike Cut.
        activity.findViewById(R.id.btn_cutoutback).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertNull(StickerSwap.selectedKeys);

        // A second start in the same test finds the guide already seen, so the shown-once flag
        // outlives the activity and is not among the statics that reset clears.
        assertEquals(View.GONE, start().contentLayout.getVisibility());
    }
}
