/*
 * Full-screen text editor that inflates its layout and wires five bottom buttons: keyboard, font
 * list, color panel, setting panel and finish. Every tab click first calls hideEditPanels and then
 * shows only its own panel. startEditing attaches a TextDrawer to editText and syncs the font,
 * color and setting panels to it. Finish takes the drawer back; for new text it builds a
 * SmallTextSticker that is scaled and centred on the owning InstaTextView's sticker canvas.
 * onSizeChanged reads the keyboard height from how much the view has shrunk, and it ends the edit
 * when the view returns to full height.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core.SmallTextSticker;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.EditColorView;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.SettingView;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.ShowTextStickerView;
import com.telvivo.photocollage.cutmax.lib.instatextview.utils.SelectorImageView;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.HashMap;

public class EditTextView extends FrameLayout {

  /**
   * Sized to the screen in the constructor, then to the current view size whenever a resize
   * happens while the keyboard is active.
   */
  public FrameLayout editLayout;
  /**
   * Its height is set to the keyboard height, so the font, color and setting panels take up the
   * space the keyboard leaves.
   */
  public FrameLayout listLayout;
  public InstaTextView instaTextView;

  public SelectorImageView imageKey, imageTypeface
      , imageFinish, imageColor, imageSetting;
  public View bottomKey, bottomTypeface, bottomFinish
      , bottomColor, bottomSetting;
  public ListView fontListView;
  public RelativeLayout bgLayout;
  public RelativeLayout settingLayout;

  public FontAdapter fontAdapter;
  public SettingView editSettingView;
  public EditColorView editColorView;
  public TextFixedView editText;

  public InputMethodManager inputMethodManager;
  public Handler handler = new Handler();
  /**
   * Stays false until the first posted size check runs with the keyboard active, so that first
   * layout can never end the edit.
   */
  public boolean sizeInitialized = false;
  /**
   * True while the keyboard tab is active; hideEditPanels clears it, and onSizeChanged does
   * nothing while it is false.
   */
  public boolean inputActive = true;
  public View rootView;

  /**
   * Height from the first onSizeChanged, taken as the height with no keyboard; with 1920 stored
   * and 1200 now, the keyboard is 720 px.
   */
  public int initialHeight = 0;

  public EditTextView(Context context) {
    super(context);
    // Inflated with no parent and attached at the end of the constructor through
    // addView(rootView).
    rootView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_text_view, null);
    editLayout = (FrameLayout) rootView.findViewById(R.id.edit_layout);
    listLayout = (FrameLayout) rootView.findViewById(R.id.list_layout);

    bottomKey = rootView.findViewById(R.id.bottom_key);
    bottomTypeface = rootView.findViewById(R.id.bottom_typeface);
    bottomColor = rootView.findViewById(R.id.bottom_color);
    bottomSetting = rootView.findViewById(R.id.bottom_setting);
    bottomFinish = rootView.findViewById(R.id.bottom_finish);

    fontListView = (ListView) rootView.findViewById(R.id.font_list_view);
    editText = (TextFixedView) rootView.findViewById(R.id.editText1);

    imageKey = (SelectorImageView) rootView.findViewById(R.id.image_key);
    // Each selector image uses the same file for its normal and pressed states.
    imageKey.setImgPath("text/text_ui/img_keyboard.png");
    imageKey.setImgPressedPath("text/text_ui/img_keyboard.png");
    imageKey.loadImage();

    imageTypeface = (SelectorImageView) rootView.findViewById(R.id.image_typeface);
    imageTypeface.setImgPath("text/text_ui/img_text.png");
    imageTypeface.setImgPressedPath("text/text_ui/img_text.png");
    imageTypeface.loadImage();

    imageColor = (SelectorImageView) rootView.findViewById(R.id.image_color);
    imageColor.setImgPath("text/text_ui/img_color.png");
    imageColor.setImgPressedPath("text/text_ui/img_color.png");
    imageColor.loadImage();

    imageSetting = (SelectorImageView) rootView.findViewById(R.id.image_setting);
    imageSetting.setImgPath("text/text_ui/img_edit.png");
    imageSetting.setImgPressedPath("text/text_ui/img_edit.png");
    imageSetting.loadImage();

    imageFinish = (SelectorImageView) rootView.findViewById(R.id.image_finish);
    imageFinish.setImgPath("text/text_ui/img_confirm.png");
    imageFinish.setImgPressedPath("text/text_ui/img_confirm.png");
    imageFinish.loadImage();
    imageFinish.setTouchFlag(false);

    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Does nothing if the keyboard tab is already selected. hideEditPanels hides the keyboard and
    // clears inputActive, so the keyboard must be shown and inputActive set true after that call.
    OnClickListener clickKey = new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!bottomKey.isSelected()) {
          hideEditPanels();
          inputMethodManager.showSoftInput(editText, 0);
          inputActive = true;

          bottomKey.setSelected(true);

          if (!editText.isShowCaret()) {
            editText.setShowCaretFlag(true);
          }
        }
        // The event is logged on every click, even when the tab was already selected.
        if (InstaTextView.flurryAgentListener != null) {
          HashMap<String, String>  data = new HashMap<>();
          data.put("editButton", "key");
          InstaTextView.flurryAgentListener.logEvent("TextWidget", data);
        }
      }
    };
    // Shows the font list in place of the keyboard and hides the caret while the list is open.
    OnClickListener clickTypeface = new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!bottomTypeface.isSelected()) {
          hideEditPanels();
          fontListView.setVisibility(VISIBLE);
          bottomTypeface.setSelected(true);
          if (editText.isShowCaret()) {
            editText.setShowCaretFlag(false);
          }
        }
        if (InstaTextView.flurryAgentListener != null) {
          HashMap<String, String>  data = new HashMap<>();
          data.put("editButton", "Font");
          InstaTextView.flurryAgentListener.logEvent("TextWidget", data);
        }
      }
    };
    OnClickListener clickFinish = new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The drawer is read before it is detached from editText, because it becomes the new
        // sticker's content.
        TextDrawer newTextDrawer = editText.getTextDrawer();
        editText.setTextDrawer(null);
        hideEditPanels();

        instaTextView.editTextView.setVisibility(INVISIBLE);
        // New text becomes a new sticker. Existing text only has its current sticker shown again,
        // because editing changed that sticker's drawer in place.
        if (instaTextView.isNewText) {
          ShowTextStickerView stickerView = instaTextView.showTextStickerView;
          if (newTextDrawer != null) {
            String text = newTextDrawer.text;
            // A null text, an empty text, or a text of only "\n" adds no sticker.
            if (text != null && text.length() != 0 && !newTextDrawer.text.equals("\n")) {
              int width = stickerView.stickerCanvasView.getWidth();
              int height = stickerView.stickerCanvasView.getHeight();
              SmallTextSticker sticker = new SmallTextSticker(newTextDrawer, width);
              sticker.initSize();
              float stickerWidth = sticker.getWidth();
              float stickerHeight = sticker.getHeight();
              Matrix baseMatrix = new Matrix();
              Matrix transformMatrix = new Matrix();
              Matrix extraMatrix = new Matrix();
              float fitHeight;
              float fitWidth;
              // Fit example: canvas 600x900 and sticker 800x200 give ratio 4. Width shrinks in 6
              // px steps from 800 to 500, which is not above 600-100. Height becomes
              // (int)(500/4)=125, under the 750 limit. fitWidth is 4*125=500.
              if (stickerWidth != 0.0F && stickerHeight != 0.0F) {
                float ratio = stickerWidth / stickerHeight;
                float shrunkWidth = stickerWidth;
                // shrink in 6px steps until the sticker fits into five sixths of the canvas
                while (shrunkWidth > width - width / 6.0F) {
                  shrunkWidth -= 6.0F;
                }
                // The int cast truncates the height before the height-limit loop runs.
                fitHeight = (int) (shrunkWidth / ratio);
                while (fitHeight > height - height / 6.0F) {
                  fitHeight -= 6.0F;
                }
                fitWidth = ratio * fitHeight;
              } else {
                // With a zero width or height no fitting is done, and the raw size is used.
                fitWidth = stickerWidth;
                fitHeight = stickerHeight;
              }
              float centerLeft = (width - fitWidth) / 2.0F;
              // If the fitted sticker is wider than the canvas, it starts 5 dp from the left; if
              // taller, its top goes to half the canvas height (integer division).
              float left = centerLeft < 0.0F ? ScreenInfoUtil.dip2px(stickerView.getContext(), 5.0F) : centerLeft;
              float centerTop = (height - fitHeight) / 2.0F;
              float top = centerTop < 0.0F ? height / 2 : centerTop;
              // Continuing the example, scale is 500/800=0.625, left is (600-500)/2=50 and top is
              // (900-125)/2=387.5.
              float scale = fitWidth / stickerWidth;
              transformMatrix.setScale(scale, scale);
              // postTranslate applies after the scale, so left and top are canvas pixels and are
              // not scaled.
              transformMatrix.postTranslate(left, top);
              stickerView.stickerCanvasView.addSticker(sticker, baseMatrix, transformMatrix, extraMatrix);
              stickerView.currentSticker = sticker;
              stickerView.stickerCanvasView.setFocusable(true);
              // The canvas is given the unscaled sticker size; the fitting lives only in
              // transformMatrix.
              stickerView.stickerCanvasView.setStickerSize((int) stickerWidth, (int) stickerHeight);
              if (InstaTextView.flurryAgentListener != null) {
                HashMap<String, String>  data = new HashMap<>();
                // 1-based position of the typeface in the shared list; a typeface not in the list
                // logs "order 0", since indexOf returns -1.
                data.put("FontOrder", "order " + (InstaTextView.getTfList().indexOf(newTextDrawer.typeface) + 1));
                InstaTextView.flurryAgentListener.logEvent("TextWidget", data);
              }
            }
          }
          // This runs for all new text, even when no sticker was added, so the canvas is always
          // shown and redrawn.
          if (stickerView.stickerCanvasView.getVisibility() != VISIBLE) {
            stickerView.stickerCanvasView.setVisibility(VISIBLE);
          }
          stickerView.stickerCanvasView.updateStickers();
          stickerView.stickerCanvasView.invalidate();
          stickerView.stickerCanvasView.setTouchResult(stickerView.isTouchResult);
        } else {
          instaTextView.showTextStickerView.showCurrentSticker();
        }
        // endEdit runs before both finish callbacks, and onFinishListener is called before
        // finishEditTextCall.
        instaTextView.endEdit();

        if (instaTextView.onFinishListener != null) {
          instaTextView.onFinishListener.onFinish();
        }
        if(instaTextView != null && instaTextView.finishEditTextCall != null){
          instaTextView.finishEditTextCall.onEditFinish();
        }
      }
    };
    // Opens the shadow/alignment panel and hides the caret, in the same pattern as the font tab.
    OnClickListener clickSetting = new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!bottomSetting.isSelected()) {
          hideEditPanels();
          settingLayout.setVisibility(VISIBLE);

          bottomSetting.setSelected(true);
          if (editText.isShowCaret()) {
            editText.setShowCaretFlag(false);
          }
        }
        if (InstaTextView.flurryAgentListener != null) {
          HashMap<String, String>  data = new HashMap<>();
          data.put("editButton", "setting");
          InstaTextView.flurryAgentListener.logEvent("TextWidget", data);
        }
      }
    };
    // Opens the color/background panel and hides the caret.
    OnClickListener clickColor = new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!bottomColor.isSelected()) {
          hideEditPanels();
          bgLayout.setVisibility(VISIBLE);

          bottomColor.setSelected(true);
          if (editText.isShowCaret()) {
            editText.setShowCaretFlag(false);
          }
        }
        if (InstaTextView.flurryAgentListener != null) {
          HashMap<String, String>  data = new HashMap<>();
          data.put("editButton", "color");
          InstaTextView.flurryAgentListener.logEvent("TextWidget", data);
        }
      }
    };

    // Each bottom container and its image share one listener, so tapping either one does the same
    // thing.
    bottomKey.setOnClickListener(clickKey);
    bottomTypeface.setOnClickListener(clickTypeface);
    bottomFinish.setOnClickListener(clickFinish);
    bottomColor.setOnClickListener(clickColor);
    bottomSetting.setOnClickListener(clickSetting);

    imageKey.setOnClickListener(clickKey);
    imageTypeface.setOnClickListener(clickTypeface);
    imageFinish.setOnClickListener(clickFinish);
    imageColor.setOnClickListener(clickColor);
    imageSetting.setOnClickListener(clickSetting);

    // The editing area starts at full screen size until onSizeChanged resizes it.
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenInfoUtil.getScreenWidth(getContext()), ScreenInfoUtil.getScreenHeight(getContext()));
    editLayout.setLayoutParams(param);

    // bgLayout and settingLayout are looked up here, before any click or startEditing can call
    // hideEditPanels, which needs them.
    bgLayout = (RelativeLayout) rootView.findViewById(R.id.bg_layout);
    editColorView = (EditColorView) rootView.findViewById(R.id.edit_color_view);
    editColorView.setTextFixedView(editText);

    // The font adapter and both panels point at editText, so their changes apply to the drawer
    // being edited.
    fontAdapter = new FontAdapter(getContext());
    fontAdapter.textFixedView = editText;
    fontListView.setAdapter(fontAdapter);

    settingLayout = (RelativeLayout) rootView.findViewById(R.id.setting_layout);
    editSettingView = (SettingView) rootView.findViewById(R.id.edit_setting_view);
    editSettingView.setTextFixedView(editText);

    addView(rootView);
  }

    /**
     * A null drawer is ignored. Otherwise editing opens on the keyboard tab, and the font, color
     * and setting panels are reloaded from this drawer.
     */
    public void startEditing(TextDrawer textDrawer) {
        if(textDrawer == null){
            return ;
        }
        editText.setTextDrawer(textDrawer);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        hideEditPanels();
        inputMethodManager.showSoftInput(editText, 0);
        inputActive = true;

        bottomKey.setSelected(true);

        // Marks the drawer's current typeface in the font list; notifyDataSetChanged redraws the
        // list.
        fontAdapter.selectedIndex = editText.getTextDrawer().typefaceIndex;
        fontAdapter.notifyDataSetChanged();

        // restore the color panel from the text and background colors of the drawer
        TextFixedView colorTarget = editColorView.textFixedView;
        // The color panel is synced only when it has a target view with a drawer.
        if (colorTarget != null && colorTarget.getTextDrawer() != null) {
            int textColorIndex = editColorView.textFixedView.getTextDrawer().textColorIndex;
            // An index below SysColors.colorCount picks a color in the bar; a higher one picks
            // gallery item index minus colorCount, so colorCount+2 is item 2. The other control is
            // moved to a fixed position and its pointer is hidden.
            if (textColorIndex >= 0 && textColorIndex < SysColors.colorCount) {
                editColorView.textColorInBar = true;
                editColorView.textColorGallery.setPointTo(6);
                editColorView.textColorBar.setPointTo(textColorIndex);
                editColorView.textColorBar.setPointerVisibility(VISIBLE);
                editColorView.textColorGallery.setPointerVisibility(INVISIBLE);
                editColorView.textColorBar.invalidate();
                int textAlpha = editColorView.textAlpha = editColorView.textFixedView.getTextDrawer().getTextAlpha();
                // The seek bar shows alpha reversed: alpha 255 shows as 0, and alpha 0 shows as
                // 255.
                editColorView.textAlphaSeekBar.setProgress(255 - textAlpha);
                editColorView.textColorGallery.invalidate();
            } else if (textColorIndex >= SysColors.colorCount) {
                editColorView.textColorInBar = false;
                editColorView.textColorBar.setPointTo(33);
                editColorView.textColorGallery.setPointTo(textColorIndex - SysColors.colorCount);
                int textAlpha = editColorView.textAlpha = editColorView.textFixedView.getTextDrawer().getTextAlpha();
                editColorView.textAlphaSeekBar.setProgress(255 - textAlpha);
                editColorView.textColorGallery.setPointerVisibility(VISIBLE);
                editColorView.textColorBar.setPointerVisibility(INVISIBLE);
                editColorView.textColorGallery.invalidate();
                editColorView.textColorBar.invalidate();
            }
            int bgColorIndex = editColorView.textFixedView.getTextDrawer().backgroundColorIndex;
            if (bgColorIndex >= 0 && bgColorIndex < SysColors.colorCount) {
                editColorView.bgColorInBar = true;
                editColorView.bgColorIndex = bgColorIndex;
                editColorView.bgColorGallery.setPointTo(5);
                editColorView.bgColorBar.setPointTo(editColorView.bgColorIndex);
                int bgAlpha = editColorView.bgAlpha = editColorView.textFixedView.getTextDrawer().getBackgroundAlpha();
                editColorView.bgAlphaSeekBar.setProgress(255 - bgAlpha);
                editColorView.bgColorBar.setPointerVisibility(VISIBLE);
                editColorView.bgColorGallery.setPointerVisibility(INVISIBLE);
            } else if (bgColorIndex >= SysColors.colorCount) {
                editColorView.bgColorInBar = false;
                editColorView.bgColorIndex = bgColorIndex;
                editColorView.bgColorBar.setPointTo(33);
                editColorView.bgColorGallery.setPointTo(editColorView.bgColorIndex - SysColors.colorCount);
                int bgAlpha = editColorView.bgAlpha = editColorView.textFixedView.getTextDrawer().getBackgroundAlpha();
                editColorView.bgAlphaSeekBar.setProgress(255 - bgAlpha);
                editColorView.bgColorBar.setPointerVisibility(INVISIBLE);
                editColorView.bgColorGallery.setPointerVisibility(VISIBLE);
            } else {
                editColorView.bgColorBar.setPointTo(33);
                editColorView.bgColorGallery.setPointTo(5);
                editColorView.bgColorBar.setPointerVisibility(INVISIBLE);
                editColorView.bgColorGallery.setPointerVisibility(INVISIBLE);
            }
            // New listener objects are attached on every startEditing call, replacing the earlier
            // ones.
            editColorView.textColorBar.setListener(new EditColorView.TextColorBarListener(editColorView));
            editColorView.bgColorBar.setListener(new EditColorView.BgColorBarListener(editColorView));
            editColorView.textAlphaSeekBar.setOnSeekBarChangeListener(new EditColorView.TextAlphaSeekBarListener(editColorView));
            editColorView.bgAlphaSeekBar.setOnSeekBarChangeListener(new EditColorView.BgAlphaSeekBarListener(editColorView));
            editColorView.noBgButton.setOnClickListener(new EditColorView.NoBgClickListener(editColorView));
            editColorView.textColorGallery.setOnChangedListener(new EditColorView.TextTextureListener(editColorView));
            editColorView.bgColorGallery.setOnChangedListener(new EditColorView.BgTextureListener(editColorView));
        }

        // restore the setting panel from the shadow and alignment of the drawer
        TextDrawer.SHADOWALIGN shadowAlign = editSettingView.textFixedView.getTextDrawer().shadowAlign;
        // Finds the position of shadowAlign among the SHADOWALIGN values; if nothing matches, the
        // shadow seek bar is left as it is.
        for (int i = 0; i < TextDrawer.SHADOWALIGN.values().length; i++) {
            if (shadowAlign == TextDrawer.SHADOWALIGN.values()[i]) {
                editSettingView.shadowSeekBar.setNowPosition(i);
                break;
            }
        }
        // Selects exactly one alignment image for LEFT, CENTER or RIGHT; any other value leaves
        // the images unchanged.
        switch (editSettingView.textFixedView.getTextDrawer().textAlign) {
            case LEFT:
                editSettingView.alignLeftImg.setSelected(true);
                editSettingView.alignCentreImg.setSelected(false);
                editSettingView.alignRightImg.setSelected(false);
                break;
            case CENTER:
                editSettingView.alignLeftImg.setSelected(false);
                editSettingView.alignCentreImg.setSelected(true);
                editSettingView.alignRightImg.setSelected(false);
                break;
            case RIGHT:
                editSettingView.alignLeftImg.setSelected(false);
                editSettingView.alignCentreImg.setSelected(false);
                editSettingView.alignRightImg.setSelected(true);
                break;
        }

        // The caret is shown because editing resumes on the keyboard tab.
        if (!editText.isShowCaret()) {
            editText.setShowCaretFlag(true);
        }

        // Applies the shadow of the drawer passed in, which is also the drawer editText now holds.
        editText.setPaintShadowLayer(textDrawer.shadowAlign);

        invalidate();
    }

  /**
   * VISIBLE resumes the caret; INVISIBLE pauses it and releases the five button images; GONE only
   * changes visibility. Shadow bitmaps are loaded in both of the first two cases.
   */
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      editText.resumeCaret();
      editSettingView.loadShadowBitmaps();
    } else if (visibility == INVISIBLE) {
      editText.pauseCaret();
      editSettingView.loadShadowBitmaps();
      imageKey.releaseImage();
      imageTypeface.releaseImage();
      imageColor.releaseImage();
      imageSetting.releaseImage();
      imageFinish.releaseImage();
    }
  }

  /**
   * Resets every tab, hides all panels and the keyboard, and clears inputActive. Callers then
   * select one tab again.
   */
  public final void hideEditPanels() {
    fontListView.setVisibility(GONE);
    bgLayout.setVisibility(GONE);
    settingLayout.setVisibility(GONE);

    bottomKey.setSelected(false);
    bottomTypeface.setSelected(false);
    bottomColor.setSelected(false);
    bottomSetting.setSelected(false);
    imageFinish.setSelected(false);

    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    inputActive = false;
  }

  /**
   * 返回
   * @return instaTextView
   */
  public InstaTextView getInstaTextView() {
    return instaTextView;
  }

  /**
   * 设置此文本编辑器属于哪一个InstaTextView
   * @param instaTextView
   */
  public void setInstaTextView(InstaTextView instaTextView) {
    // Must be set before the finish button is used, because clickFinish reads instaTextView
    // without a null check.
    this.instaTextView = instaTextView;
  }

  @Override
  public void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
    // Only the first size seen is kept as the height without the keyboard.
    if (initialHeight == 0) {
      initialHeight = height;
    }
    // Posted to the handler so the check runs after the current layout pass and reads the final
    // size.
    handler.post(new Runnable() {
      public void run() {
        if (inputMethodManager != null && inputActive && inputMethodManager.isActive()) {
          editLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
          int keyboardHeight = initialHeight - height;
          // After the first check, a full-height view while visible means the keyboard was closed.
          // The edit then ends like finish, but it shows the current sticker and creates none.
          if (sizeInitialized && EditTextView.this.getVisibility() == VISIBLE && keyboardHeight == 0 && instaTextView != null) {
            instaTextView.editTextView.setVisibility(INVISIBLE);
            instaTextView.showTextStickerView.showCurrentSticker();
            instaTextView.endEdit();
            if(instaTextView != null && instaTextView.finishEditTextCall != null){
              instaTextView.finishEditTextCall.onEditFinish();
            }
          }
          // The first qualifying run only sets this flag; the condition above has already been
          // checked as false, so it cannot end the edit.
          if (!sizeInitialized) {
            sizeInitialized = true;
          }
          listLayout.setLayoutParams(new LinearLayout.LayoutParams(width, keyboardHeight));
        }
      }
    });
  }

  /**
   * Consumes every touch event so that it does not reach
   * the views underneath.
   *
   * @see android.view.View#onTouchEvent(android.view.MotionEvent)
   */
  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);
    return true;
  }

  /**
   * run always ends in a NullPointerException, because throwing null raises one.
   */
  public static class NullThrowingTask implements Runnable {
    @Override
    public void run() {
      throw null;
    }
  }
}
