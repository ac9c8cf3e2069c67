/*
 * Drives the text tool in Robolectric the way the collage editor hosts it. A MyStickerCanvasView
 * fills a FrameLayout. openTextTool adds a new InstaTextView above it, starts an add or an edit,
 * links the tool's show view back to the canvas and hides the canvas. Text is typed through the
 * editor's input connection and touches are dispatched as MotionEvents. The events list collects
 * callbacks from both the canvas and the tool, so the tests check their order. The finish callback
 * removes the tool from the root, and a finished text shows the canvas again with its sticker.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.edit.EditTextView;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core.SmallTextSticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.MoveStickerStateCallback;
import com.telvivo.photocollage.cutmax.lib.sticker.view.MyStickerCanvasView;
import com.telvivo.photocollage.cutmax.lib.sticker.view.StickersRenderer;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The text tool over a sticker canvas, hosted as the collage editor hosts them: add a text,
 * edit it again from the canvas, pick a preset label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaTextViewTest {
    private Activity activity;
    private FrameLayout root;
    private MyStickerCanvasView canvas;
    /**
     * Filled by both the canvas callback and the tool callback; JUnit makes a new test instance
     * per test, so each test starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void hostCanvas() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        canvas = new MyStickerCanvasView(activity, null);
        canvas.setRenderer(new StickersRenderer());
        // Only edit, delete and select are recorded; the other canvas callbacks are ignored.
        canvas.setStickerCallBack(new MoveStickerStateCallback() {
            public void onStickerEdit() { events.add("edit"); }
            public void onStickerDeleted() { events.add("deleted"); }
            public void onStickerChanged(Sticker sticker) { }
            public void onNoStickerSelected() { }
            public void onStickerTouched() { }
            public void onStickerSelected(Sticker sticker) { events.add("selected"); }
        });
        // -1 is MATCH_PARENT, so the canvas takes the root's full size once laid out.
        root.addView(canvas, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        // Letting the looper run lays out the views, so the canvas has a width and height before
        // any sticker is fitted into it.
        idle();
    }

    /** As the collage editor does: a new text tool over the canvas, the canvas hidden meanwhile. */
    private InstaTextView openTextTool(TextDrawer editedText) {
        final InstaTextView textTool = new InstaTextView(activity);
        textTool.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            public void onEditStart() { events.add("start"); }
            // Removing the tool here is what the test at the end of the first case checks with
            // indexOfChild returning -1.
            public void onEditFinish() { events.add("finish"); root.removeView(textTool); }
        });
        root.addView(textTool);
        // A null drawer opens an empty new text; otherwise the existing text is loaded for
        // editing.
        if (editedText == null) {
            textTool.addText();
        } else {
            textTool.editText(editedText);
        }
        textTool.getShowTextView().setStickerCanvasView(canvas);
        textTool.getShowTextView().setIsTouchResult(true);
        // The canvas is hidden while the tool is open; finishing must make it visible again,
        // including when no text was typed.
        canvas.setVisibility(View.INVISIBLE);
        idle();
        return textTool;
    }

    private static void type(EditTextView editor, String text) {
        // commitText goes through the EditText's own input connection as a keyboard would. New
        // cursor position 1 leaves the cursor after the inserted text, so a second call appends:
        // "Hi" then " there" gives "Hi there".
        editor.editText.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // The down time is always 0, and only the event time differs between touches.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    private SmallTextSticker onlySticker() {
        // Fails unless the canvas holds exactly one sticker.
        assertEquals(1, canvas.getStickersCount());
        return (SmallTextSticker) canvas.getStickers().get(0).sticker;
    }

    @Test
    public void typedTextWithFontColourShadowAndAlignmentBecomesAStickerOnTheCanvas() {
        EditTextView editor = openTextTool(null).editTextView;
        type(editor, "Hi\nyou");
        editor.bottomTypeface.performClick();
        assertEquals(View.VISIBLE, editor.fontListView.getVisibility());
        // The font row's view is taken from the adapter and clicked, picking index 3 of the font
        // list.
        editor.fontAdapter.getView(3, null, editor.fontListView).performClick();
        editor.bottomColor.performClick();
        idle();
        ColorBarView bar = editor.editColorView.textColorBar;
        // The bar is split evenly into SysColors.colorCount cells, and x = 4.5 cell widths lands
        // in the middle of cell 4. With 10 colours over 300 px a cell is 30 px wide, and x = 135
        // falls in 120 to 150.
        touch(bar, MotionEvent.ACTION_DOWN, 4.5f * bar.getWidth() / SysColors.colorCount, 5, 0);
        editor.bottomSetting.performClick();
        // The test expects shadow position 5 to give SHADOWALIGN.RIGHT_BOTTOM.
        editor.editSettingView.shadowSeekBar.listener.onPositionChanged(5);
        editor.editSettingView.alignRightImg.performClick();
        editor.bottomFinish.performClick();

        TextDrawer text = onlySticker().textDrawer;
        assertEquals("Hi\nyou", text.text);
        assertSame(InstaTextView.getTfList().get(3), text.typeface);
        assertEquals(3, text.typefaceIndex);
        assertEquals(4, text.textColorIndex);
        assertEquals(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM, text.shadowAlign);
        assertEquals(TextDrawer.TEXTALIGN.RIGHT, text.textAlign);
        // Only the tool's two callbacks ran; adding the sticker triggered no select or edit on the
        // canvas.
        assertEquals(List.of("start", "finish"), events);
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertEquals(-1, root.indexOfChild(editor.instaTextView));
        // fitted inside the canvas, and drawn in the picked red
        StickerRenderable placed = canvas.getStickers().get(0);
        // The sticker's own rectangle, mapped through its matrix, gives its area in canvas
        // coordinates.
        RectF area = new RectF(0, 0, placed.width, placed.height);
        placed.getMatrix().mapRect(area);
        assertTrue(area.toString(), area.left >= 0 && area.right <= canvas.getWidth() && area.bottom <= canvas.getHeight());
        assertTrue(hasPixel(onlySticker().bitmap, Color.rgb(230, 0, 18)));
        // A half-transparent black pixel in the sticker's bitmap is the drawn shadow.
        assertTrue(hasPixel(onlySticker().bitmap, Color.argb(136, 0, 0, 0))); // its shadow
    }

    @Test
    public void anEmptyTextAddsNoStickerButShowsTheCanvas() {
        // Finishing with nothing typed adds no sticker.
        openTextTool(null).editTextView.bottomFinish.performClick();
        assertEquals(0, canvas.getStickersCount());
        assertEquals(View.VISIBLE, canvas.getVisibility());
    }

    @Test
    public void doubleTapOnATextStickerEditsItAgain() {
        EditTextView first = openTextTool(null).editTextView;
        type(first, "Hi");
        first.bottomFinish.performClick();
        SmallTextSticker sticker = onlySticker();
        // Kept to show the sticker grows after more text is added.
        int widthBefore = sticker.getWidth();

        RectF area = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        canvas.getStickers().get(0).getMatrix().mapRect(area);
        // Two taps 150 ms apart at the sticker's centre, within the usual double-tap timeout of
        // 300 ms, make the canvas report an edit.
        long t = SystemClock.uptimeMillis();
        touch(canvas, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), t);
        touch(canvas, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), t + 50);
        touch(canvas, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), t + 150);
        touch(canvas, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), t + 200);
        assertTrue(events.toString(), events.contains("edit"));
        // The canvas remembers the tapped sticker; the finished edit then updates that same object
        // instead of adding a new one.
        assertSame(sticker, canvas.getCurRemoveSticker());

        EditTextView editor = openTextTool(sticker.textDrawer).editTextView;
        assertEquals("Hi", editor.editText.getText().toString());
        type(editor, " there");
        editor.bottomFinish.performClick();

        assertSame(sticker, onlySticker());
        assertEquals("Hi there", sticker.textDrawer.text);
        assertTrue(sticker.getWidth() > widthBefore);
        // The canvas's entry takes the sticker's new width, so later hit tests and fitting use the
        // new size.
        assertEquals(sticker.getWidth(), (int) canvas.getStickers().get(0).width);
        assertEquals(View.VISIBLE, canvas.getVisibility());
    }

    @Test
    public void theLabelListOpensFromTheEditorAndAPresetOpensInIt() {
        InstaTextView textTool = openTextTool(null);
        EditTextView editor = textTool.editTextView;
        type(editor, "mine");
        // The label button hides the editor and shows the list layout with the label pages.
        editor.rootView.findViewById(R.id.bottom_label).performClick();
        assertEquals(View.VISIBLE, textTool.listLayout.getVisibility());
        assertEquals(View.GONE, editor.getVisibility());
        // The first page already has its image when the list opens.
        assertNotNull(textTool.listLabelView.pagerAdapter.imageViews.get(0).getDrawable());
        // back: the editor again, on the same text
        textTool.listLabelView.findViewById(R.id.button_back).performClick();
        assertEquals(View.GONE, textTool.listLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.getVisibility());
        // Going back keeps the typed text in the editor's drawer.
        assertEquals("mine", editor.editText.getTextDrawer().text);

        editor.rootView.findViewById(R.id.bottom_label).performClick();
        idle();
        ImageView firstPage = textTool.listLabelView.pagerAdapter.imageViews.get(0);
        // A lift at 1.5/7 of the page height, halfway through its second seventh. The test expects
        // the preset there to be SUNSHINE, using font 19.
        touch(firstPage, MotionEvent.ACTION_UP, 10, firstPage.getHeight() * 1.5f / 7, 0);
        TextDrawer preset = editor.editText.getTextDrawer();
        assertEquals("SUNSHINE", preset.text);
        assertSame(InstaTextView.getTfList().get(19), preset.typeface);
        assertEquals(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM, preset.shadowAlign);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // The tool still counts the text as new, since it was opened to add one.
        assertTrue(textTool.isNewText);
        // its decoration image widens it past the same text without one
        TextDrawer plain = new TextDrawer(activity, "SUNSHINE");
        plain.setTypeface(preset.typeface);
        plain.updateLayout();
        preset.updateLayout();
        assertTrue(preset.getTextBounds().width() > plain.getTextBounds().width());
    }

    /** An input method that reports itself active, as a shown keyboard does. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @Config(shadows = ActiveInputMethodManager.class)
    public void closingTheKeyboardEndsTheEditOnce() {
        EditTextView editor = openTextTool(null).editTextView;
        // Marks the editor as taking input, as after the keyboard was shown.
        editor.inputActive = true;
        // The first change, from 0 by 0, is the view's first size.
        editor.onSizeChanged(320, 470, 0, 0);
        idle();
        editor.onSizeChanged(320, 470, 320, 250); // back to the height it had before the keyboard
        idle();
        // Exactly one start and one finish: closing the keyboard ended the edit once.
        assertEquals(List.of("start", "finish"), events);
    }

    @Test
    public void theShadowBarSelectsTheTickUnderTheFinger() {
        ShadowSeekBar bar = openTextTool(null).editTextView.editSettingView.shadowSeekBar;
        // A laid-out width of 320 gives the tick math a size to divide.
        bar.layout(0, 0, 320, 100);
        final List<Integer> picked = new ArrayList<>();
        bar.setListener(picked::add);
        // Ten ticks, 0 to 9, spread over the width less the padding, with nine gaps.
        float tickSpacing = (320f - bar.horizontalPadding) / 9;
        // a little right of the fifth drawn tick (onDraw shifts the ticks by half the padding)
        float x = bar.horizontalPadding / 2f + 4 * tickSpacing + tickSpacing / 4;
        touch(bar, MotionEvent.ACTION_DOWN, x, 40, 0);
        touch(bar, MotionEvent.ACTION_MOVE, x, 40, 10);
        idle();
        assertEquals(4, bar.position);
        // Down and move on the same tick call the listener only once, with 4.
        assertEquals(List.of(4), picked);
    }

    @Test
    public void aTexturePickedInTheColourPanelFillsTheText() {
        EditTextView editor = openTextTool(null).editTextView;
        type(editor, "WWW");
        editor.editColorView.textColorGallery.performItemClick(null, 2, 2);
        TextDrawer text = editor.editText.getTextDrawer();
        // Textures are numbered after the plain colours, so gallery position 2 becomes colorCount
        // + 2.
        assertEquals(SysColors.colorCount + 2, text.textColorIndex);
        text.updateLayout();
        // The bitmap is sized to the text bounds and the text drawn at its origin, so the whole
        // fill lands inside.
        Bitmap bitmap = Bitmap.createBitmap(text.getTextBounds().width(), text.getTextBounds().height(), Bitmap.Config.ARGB_8888);
        text.drawText(new Canvas(bitmap), 0, 0);
        assertTrue(hasPixel(bitmap, Color.rgb(96, 125, 139))); // text/textures/03.png
    }

    /** Whether some pixel is near the colour, alpha included (any opaque pixel for colour 0). */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // && binds tighter than ?:, so a non-zero colour needs both alpha within 30 and
                // the summed red, green and blue differences within 30. For example, alpha 136
                // matches 150 (difference 14), and a pixel of (230, 10, 10) matches (230, 0, 18)
                // with a summed difference of 18.
                if (color == 0 ? Color.alpha(p) > 200 : Math.abs(Color.alpha(p) - Color.alpha(color)) <= 30
                        && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) <= 30) {
                    return true;
                }
            }
        }
        return false;
    }
}
