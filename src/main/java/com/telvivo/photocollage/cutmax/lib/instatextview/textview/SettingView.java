/*
 * A settings panel that inflates its own layout and forwards edits to a TextFixedView. Taps on the
 * left, centre or right frame or icon set that text alignment right away, and 100 ms later mark
 * only the matching icon as selected. Each shadow seek bar position is mapped to a shadow
 * placement. textFixedView is only assigned through setTextFixedView, so it must be set before any
 * tap or seek bar change reaches the listeners. On screens 480 wide or less, onSizeChanged gives
 * four rows smaller fixed heights.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.instatextview.edit.TextFixedView;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.utils.SelectorImageView;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

public class SettingView extends FrameLayout {

    /**
     * Every alignment and shadow change is sent to this view; it stays null until setTextFixedView
     * is called.
     */
    public TextFixedView textFixedView;
    public ShadowSeekBar shadowSeekBar;

    public FrameLayout alignLeftLayout;
    public FrameLayout alignCentreLayout;
    public FrameLayout alignRightLayout;

    public SelectorImageView alignLeftImg;
    public SelectorImageView alignCentreImg;
    public SelectorImageView alignRightImg;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can find them straight away.
        inflater.inflate(R.layout.edit_setting_view, this, true);

        shadowSeekBar = (ShadowSeekBar) findViewById(R.id.shadow_seek_bar);

        alignLeftLayout = (FrameLayout) findViewById(R.id.alignment_left_fl);
        alignCentreLayout = (FrameLayout) findViewById(R.id.alignment_centre_fl);
        alignRightLayout = (FrameLayout) findViewById(R.id.alignment_right_fl);

        alignLeftImg = (SelectorImageView) findViewById(R.id.alignment_left_img);
        alignCentreImg = (SelectorImageView) findViewById(R.id.alignment_centre_img);
        alignRightImg = (SelectorImageView) findViewById(R.id.alignment_right_img);

        // The listener fields are set by field initializers, which Java runs after super() and
        // before this constructor body, so they are already non-null here.
        alignLeftLayout.setOnClickListener(alignLeftListener);
        // Frame and icon share one listener, so a tap on either applies the same alignment.
        alignLeftImg.setOnClickListener(alignLeftListener);

        alignCentreLayout.setOnClickListener(alignCentreListener);
        alignCentreImg.setOnClickListener(alignCentreListener);

        alignRightLayout.setOnClickListener(alignRightListener);
        alignRightImg.setOnClickListener(alignRightListener);

        alignLeftImg.setImgPath("text/text_ui/img_alignment_left.png");
        alignLeftImg.setImgPressedPath("text/text_ui/img_alignment_left_pressed.png");

        alignCentreImg.setImgPath("text/text_ui/img_alignment_center.png");
        alignCentreImg.setImgPressedPath("text/text_ui/img_alignment_center_pressed.png");

        alignRightImg.setImgPath("text/text_ui/img_alignment_right.png");
        alignRightImg.setImgPressedPath("text/text_ui/img_alignment_right_pressed.png");

        // Images are loaded only after both the normal and the pressed paths are set above.
        alignLeftImg.loadImage();
        alignCentreImg.loadImage();
        alignRightImg.loadImage();
        // Only the left icon is marked selected at start.
        alignLeftImg.setSelected(true);

        shadowSeekBar.setListener(new ShadowSeekBar.onShadowSeekBarListener() {
            @Override
            public void onPositionChanged(int position) {
                // The seek position is used as an ordinal into SHADOWALIGN, so position 2 picks
                // the third declared constant. A position outside the enum's range throws
                // ArrayIndexOutOfBoundsException. Each case passes on the constant it matched, and
                // a constant with no case leaves the shadow unchanged.
                switch (TextDrawer.SHADOWALIGN.values()[position]) {
                    case NONE:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
                        break;
                    case CENTER:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.CENTER);
                        break;
                    case TOP:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.TOP);
                        break;
                    case RIGHT_TOP:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_TOP);
                        break;
                    case RIGHT:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT);
                        break;
                    case RIGHT_BOTTOM:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
                        break;
                    case BOTTOM:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.BOTTOM);
                        break;
                    case LEFT_BOTTOM:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_BOTTOM);
                        break;
                    case LEFT:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT);
                        break;
                    case LEFT_TOP:
                        textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_TOP);
                        break;
                }
            }
        });
    }

    /**
     * Decodes ten thumb images from assets, one per shadow case handled above, and replaces the
     * seek bar's whole array on each call.
     */
    public void loadShadowBitmaps() {
        ShadowSeekBar seekBar = this.shadowSeekBar;
        seekBar.thumbBitmaps = new Bitmap[]{
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/01.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/02.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/03.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/04.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/05.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/06.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/07.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/08.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/09.png"),
                BitmapUtil.decodeAsset(seekBar.getResources(), "text/shadows/10.png")};
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates this view, so the
     * delayed runnables below run on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Sets left alignment, then selects the left icon and clears the other two.
     */
    public OnClickListener alignLeftListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            textFixedView.setTextAlign(TextDrawer.TEXTALIGN.LEFT);
            // The icon selection changes 100 ms after the alignment, and never in the same call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alignLeftImg.setSelected(true);
                    alignCentreImg.setSelected(false);
                    alignRightImg.setSelected(false);
                }
            }, 100);
        }
    };
    /**
     * Same pattern as the left listener, for centre alignment.
     */
    public OnClickListener alignCentreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            textFixedView.setTextAlign(TextDrawer.TEXTALIGN.CENTER);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alignLeftImg.setSelected(false);
                    alignCentreImg.setSelected(true);
                    alignRightImg.setSelected(false);
                }
            }, 100);
        }
    };
    /**
     * Same pattern as the left listener, for right alignment.
     */
    public OnClickListener alignRightListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            textFixedView.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alignLeftImg.setSelected(false);
                    alignCentreImg.setSelected(false);
                    alignRightImg.setSelected(true);
                }
            }, 100);
        }
    };

    /**
     * Must be called before the user can touch any control here, because every listener
     * dereferences this field.
     */
    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }

    // On small screens the rows are given fixed, smaller heights
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on every size change, not only the first. It only shrinks the rows and never
        // restores their heights on wider screens.
        if(ScreenInfoUtil.getScreenWidth(getContext()) <= 480) {
            View ll_1 = findViewById(R.id.ll_1);
            // The cast requires each resized view's layout params to be FrameLayout.LayoutParams,
            // or a ClassCastException is thrown.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_1.getLayoutParams();
            // The height is given in dp and converted to pixels, so it scales with screen density.
            layoutParams.height = ScreenInfoUtil.dip2px(getContext(), 70);
            ll_1.setLayoutParams(layoutParams);

            View text_1 = findViewById(R.id.text_1);
            FrameLayout.LayoutParams text_1LayoutParams = (FrameLayout.LayoutParams) text_1.getLayoutParams();
            text_1LayoutParams.height = ScreenInfoUtil.dip2px(getContext(), 30);
            text_1.setLayoutParams(text_1LayoutParams);

            // This row gets 40 dp, while the two text rows get 30 dp and the first row gets 70 dp.
            View ll_3 = findViewById(R.id.ll_3);
            FrameLayout.LayoutParams ll_3LayoutParams = (FrameLayout.LayoutParams) ll_3.getLayoutParams();
            ll_3LayoutParams.height = ScreenInfoUtil.dip2px(getContext(), 40);
            ll_3.setLayoutParams(ll_3LayoutParams);

            // Like text_1, this row is fixed at 30 dp and its new params are set back on the view
            // so the height takes effect.
            View text_2 = findViewById(R.id.text_2);
            FrameLayout.LayoutParams text_2LayoutParams = (FrameLayout.LayoutParams) text_2.getLayoutParams();
            text_2LayoutParams.height = ScreenInfoUtil.dip2px(getContext(), 30);
            text_2.setLayoutParams(text_2LayoutParams);
        }
    }
}
