/*
 * The drawer given to setTextDrawer() is shared state: every text change is written into its text
 * field, and the style setters change it directly before invalidating. onDraw() never calls
 * EditText's own drawing and relies on the drawer for layout, bounds and caret. The caret blinks
 * through a Handler runnable that reposts itself until pauseCaret() removes it, so callers should
 * pause it when the view is no longer shown.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

/**
 * The editor's text field. It takes the keyboard's input like any EditText and writes it into
 * the drawer's text, but shows the text as the drawer draws it (font, colours, shadow,
 * alignment), centred, with a blinking caret after the last character.
 */
public class TextFixedView extends EditText {
    /**
     * Half a second on and half off, so one full blink takes a second.
     */
    private static final long CARET_BLINK_MS = 500;

    private TextDrawer textDrawer;
    /**
     * showCaret is the caller's switch and caretOn is the blink phase. The caret is drawn only
     * when both are true.
     */
    private boolean showCaret = true;
    private boolean caretOn = true;
    private final Paint caretPaint = new Paint();
    private final Handler caretHandler = new Handler();
    private final Runnable caretBlink = new Runnable() {
        @Override
        public void run() {
            // Flips the phase and posts itself again, so it keeps running until removeCallbacks
            // stops it.
            caretOn = !caretOn;
            invalidate();
            caretHandler.postDelayed(this, CARET_BLINK_MS);
        }
    };

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /** Shows the drawer's text for editing; null empties the field. */
    public void setTextDrawer(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        // setText leads to onTextChanged, which writes the same text back into the new drawer.
        setText(textDrawer != null && textDrawer.text != null ? textDrawer.text : "");
        // Puts the cursor at the end, matching the caret that onDraw() always draws after the last
        // character.
        setSelection(length());
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called while EditText is being built, before this class's fields are set.
        if (textDrawer != null) {
            // Every edit replaces the drawer's text with the field's whole text.
            textDrawer.text = text.toString();
        }
        invalidate();
    }

    public boolean isShowCaret() {
        return showCaret;
    }

    public void setShowCaretFlag(boolean showCaret) {
        this.showCaret = showCaret;
        invalidate();
    }

    public void resumeCaret() {
        // Removing first keeps at most one blink queued, so repeated calls do not speed up the
        // blinking.
        caretHandler.removeCallbacks(caretBlink);
        // The caret shows at once when resumed.
        caretOn = true;
        caretHandler.postDelayed(caretBlink, CARET_BLINK_MS);
    }

    public void pauseCaret() {
        caretHandler.removeCallbacks(caretBlink);
    }

    /**
     * Without a drawer, this and setTextAlign do nothing.
     */
    public void setPaintShadowLayer(TextDrawer.SHADOWALIGN shadowAlign) {
        if (textDrawer != null) {
            textDrawer.setShadowAlign(shadowAlign);
            invalidate();
        }
    }

    public void setTextAlign(TextDrawer.TEXTALIGN textAlign) {
        if (textDrawer != null) {
            textDrawer.textAlign = textAlign;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textDrawer == null) {
            return;
        }
        // The editor shows the text at its base size (a sticker renders it larger).
        textDrawer.textPaint.setTextSize(textDrawer.getTextSize());
        // The shadow paint gets the same size so the shadow lines up with the text.
        textDrawer.shadowPaint.setTextSize(textDrawer.getTextSize());
        // Layout is rebuilt on every draw, picking up text, font and size changes since the last
        // frame.
        textDrawer.updateLayout();
        Rect bounds = textDrawer.getTextBounds();
        // Centres the bounds in the view, and the scroll offsets keep the text in place when
        // EditText scrolls its canvas. Example: width 600, bounds width 200 and no scroll give x =
        // 200.
        int x = getScrollX() + (getWidth() - bounds.width()) / 2;
        int y = getScrollY() + (getHeight() - bounds.height()) / 2;
        textDrawer.drawText(canvas, x, y);
        if (showCaret && caretOn) {
            RectF caret = textDrawer.getCaretRect();
            // The caret rect is moved by the same x and y as the text origin.
            caret.offset(x, y);
            // OR with 0xFF000000 forces full alpha, so the caret stays visible even when the text
            // colour is translucent.
            caretPaint.setColor(textDrawer.textPaint.getColor() | 0xFF000000);
            canvas.drawRect(caret, caretPaint);
        }
    }
}
