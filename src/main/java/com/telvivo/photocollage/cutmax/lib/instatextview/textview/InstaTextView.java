/*
 * Builds a full-screen overlay of three layers stacked in one container: the sticker-view link,
 * the text editor, and a hidden frame for the preset label list. It switches between them as
 * editing moves on. addText, editText and addLabel all go through startEditing, which records
 * whether the text is new and tells finishEditTextCall before the editor is shown. The label list
 * is built the first time the editor's label tab is tapped and is reused after that. The typeface
 * list is static and shared by every instance, so it must be set before addText runs.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.collage.FlurryAgentListener;
import com.telvivo.photocollage.cutmax.lib.instatextview.edit.EditTextView;
import com.telvivo.photocollage.cutmax.lib.instatextview.labelview.LabelManager;
import com.telvivo.photocollage.cutmax.lib.instatextview.labelview.ListLabelView;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

import java.util.List;

/**
 * The text tool, laid over the editor full-screen: the text editor (EditTextView), the preset
 * label list it opens, and the link to the sticker canvas that shows the texts
 * (ShowTextStickerView). Holds the typefaces that MyApplication loads from FontManager, in index
 * order.
 */
public class InstaTextView extends FrameLayout {
    public static FlurryAgentListener flurryAgentListener;
    /**
     * Static, so one list serves every instance; addText reads element 0, so the list must be
     * non-null and non-empty before a new text is added.
     */
    private static List<Typeface> tfList;

    /** Told when editing starts and when it ends (finish, or the keyboard closed). */
    public interface FinishEditTextCall {
        void onEditStart();

        void onEditFinish();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public ViewGroup rootContainer;
    public EditTextView editTextView;
    public ShowTextStickerView showTextStickerView;
    public ListLabelView listLabelView;
    public LabelManager labelManager;
    /** The editor, the label list's frame, and a style panel (this tool has none: null). */
    public View editLayout;
    public View styleLayout;
    public View listLayout;
    /** Whether the edited text is a new one (a sticker is added) or a sticker's (it is redrawn). */
    public boolean isNewText;
    public FinishEditTextCall finishEditTextCall;
    public OnFinishListener onFinishListener;

    public InstaTextView(Context context) {
        super(context);
        // Every layer goes into this inner container in back-to-front order: the sticker view
        // first, then the editor, then the label frame on top.
        rootContainer = new FrameLayout(context);
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showTextStickerView = new ShowTextStickerView(context);
        rootContainer.addView(showTextStickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editTextView = new EditTextView(context);
        // The editor keeps this instance, so the editor and the overlay each hold a reference to
        // the other.
        editTextView.setInstaTextView(this);
        rootContainer.addView(editTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editLayout = editTextView;
        FrameLayout labelFrame = new FrameLayout(context);
        // Starts GONE, so it takes no space and no touches until showLabelList makes it visible.
        labelFrame.setVisibility(GONE);
        rootContainer.addView(labelFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listLayout = labelFrame;
        // The editor's layout must contain a bottom_label view for this listener to be attached.
        editTextView.rootView.findViewById(R.id.bottom_label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLabelList();
            }
        });
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
        this.finishEditTextCall = finishEditTextCall;
    }

    public ShowTextStickerView getShowTextView() {
        return showTextStickerView;
    }

    /** Opens the editor on a new, empty text in the first font. */
    public void addText() {
        // Starts from an empty string. Reading index 0 of the typeface list fails if the list was
        // never set or is empty.
        TextDrawer textDrawer = new TextDrawer(getContext(), "");
        textDrawer.setTypeface(getTfList().get(0));
        startEditing(textDrawer, true);
    }

    /** Opens the editor on the text of a sticker already on the canvas. */
    public void editText(TextDrawer textDrawer) {
        startEditing(textDrawer, false);
    }

    private void startEditing(TextDrawer textDrawer, boolean newText) {
        // isNewText is set before the listener hears onEditStart, so the listener can already read
        // it.
        isNewText = newText;
        if (finishEditTextCall != null) {
            finishEditTextCall.onEditStart();
        }
        // Needed because hideEditLayouts and showLabelList leave the editor INVISIBLE or GONE; the
        // editor is shown before it loads the drawer.
        editTextView.setVisibility(VISIBLE);
        editTextView.startEditing(textDrawer);
    }

    /** Editing is over: the editor and the label list are put away with the keyboard. */
    public void endEdit() {
        hideEditLayouts();
        hideInputMethod();
    }

    /** Hides the editor and the label list, which both take every touch. */
    public void hideEditLayouts() {
        // Checks visibility first so a GONE editor stays GONE instead of being turned INVISIBLE.
        if (editTextView.getVisibility() == VISIBLE) {
            editTextView.setVisibility(INVISIBLE);
        }
        // listLabelView stays null until showLabelList first runs.
        if (listLabelView != null && listLabelView.getVisibility() == VISIBLE) {
            listLabelView.setVisibility(INVISIBLE);
        }
        // The frame is hidden whatever its state; GONE also gives up its layout space.
        listLayout.setVisibility(GONE);
    }

    public void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so the overlay must be attached to a window for this to
        // close the keyboard.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** Opens the preset label list in place of the editor (the editor's label tab). */
    public void showLabelList() {
        // Built once; every later call reuses the same LabelManager and ListLabelView.
        if (listLabelView == null) {
            labelManager = new LabelManager(getContext());
            listLabelView = new ListLabelView(getContext());
            listLabelView.setInstaTextView(this);
            listLabelView.setShowTextStickerView(showTextStickerView);
            ((ViewGroup) listLayout).addView(listLabelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Closes the editor's own panels first, so they are not still open when finishLabelEditing
        // brings the editor back.
        editTextView.hideEditPanels();
        // GONE, not INVISIBLE: INVISIBLE would release the editor's tab images for good.
        editTextView.setVisibility(GONE);
        // The linked sticker canvas is hidden while the list covers the screen. showCurrentSticker
        // in ShowTextStickerView makes it visible again.
        showTextStickerView.setSurfaceVisibility(INVISIBLE);
        listLayout.setVisibility(VISIBLE);
        listLabelView.setVisibility(VISIBLE);
    }

    /** A preset was picked in the label list: the editor opens on it as a new text. */
    public void addLabel(int index) {
        // labelManager exists here because showLabelList built it before the list could report a
        // pick. index must be a valid position in factories.
        TextDrawer textDrawer = labelManager.factories.get(index).create();
        listLabelView.setVisibility(INVISIBLE);
        // The list and its frame are put away before startEditing shows the editor, and the preset
        // opens as a new text (isNewText true).
        onLabelViewClosed();
        startEditing(textDrawer, true);
    }

    /** The label list was closed. */
    public void onLabelViewClosed() {
        listLayout.setVisibility(GONE);
    }

    /** Back from the label list: the editor comes back on the text it was editing. */
    public void finishLabelEditing() {
        editTextView.setVisibility(VISIBLE);
        // Reloads the editor with the drawer its edit text still holds, so the text being edited
        // before the list opened comes back. isNewText keeps its earlier value.
        editTextView.startEditing(editTextView.editText.getTextDrawer());
    }
}
