/*
 * Horizontal tool bar, inflated from a layout, that reports each button tap to one
 * BottomBarListener as a BottomBarBtns value. The template, background, adjust and filter buttons
 * share one highlight scheme: clearSelection deselects the buttons, and showSelectIndicator makes
 * exactly one of the four indicator views visible. The background button can be locked, which
 * detaches its click listener and swaps its icon. The shadow button toggles a static flag that
 * outlives each instance. On narrow screens, the first size change in the process schedules a
 * scroll-out-and-back hint.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

public class BottomBarView extends FrameLayout {
    /**
     * Values passed to the listener. The click handlers here send ADJUST, BLUR, FLITER, STICKER,
     * TEMPLATE, FONT and SHADOW, but never SCALE or SNAP.
     */
    public static enum BottomBarBtns {
        ADJUST, //Adjust 调整
        BLUR, //Background 背景
        FLITER, //Filter 滤镜
        FONT,  //Font 字体
        SCALE, //Scale 比例
        TEMPLATE, //Template 模板
        STICKER,  //Sticker 贴画
        SHADOW,  //Shadow
        SNAP,
    }

    /**
     * Each click handler in this view does nothing at all, not even highlighting, until a listener
     * is set.
     */
    public static interface BottomBarListener {
        void onBottomBarItemClick(BottomBarBtns btns);
    }

    ;
    public View adjustBtn;
    public View blurBtn;
    public ImageView blurImage;
    public ImageView shadowImage;
    public View filterBtn;
    public View fontBtn;
    public View templateBtn;
    public View stickerBtn;
    public View shadowBtn;


    //select indicator
    public View adjustSelect;
    public View blurSelect;
    public View filterSelect;
    public View templateSelect;

    public HorizontalScrollView scrollView;

    //action listener
    public BottomBarListener listener;

    public BottomBarView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_bar, this, true);

        templateSelect = findViewById(R.id.img_select_1);
        blurSelect = findViewById(R.id.img_select_2);
        adjustSelect = findViewById(R.id.img_select_3);
        filterSelect = findViewById(R.id.img_select_4);

        adjustBtn = findViewById(R.id.btn_adjust);
        adjustBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    clearSelection(BottomBarView.this);
                    listener.onBottomBarItemClick(BottomBarBtns.ADJUST);
                    // Sets the selection to true directly. The filter, template and background
                    // handlers toggle instead, but clearSelection has just set the state to false,
                    // so they also end selected.
                    adjustBtn.setSelected(true);
                    showSelectIndicator(BottomBarView.this, adjustSelect);
                }
            }
        });

        blurBtn = findViewById(R.id.btn_blur);
        blurBtn.setOnClickListener(blurClickListener);

        filterBtn = findViewById(R.id.btn_filter);
        filterBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    clearSelection(BottomBarView.this);
                    showSelectIndicator(BottomBarView.this, filterSelect);
                    listener.onBottomBarItemClick(BottomBarBtns.FLITER);
                    filterBtn.setSelected(!filterBtn.isSelected());
                }
            }
        });

        stickerBtn = findViewById(R.id.btn_sticker);
        stickerBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    // The sticker and font buttons only notify the listener and leave the
                    // selection and the indicators unchanged.
                    listener.onBottomBarItemClick(BottomBarBtns.STICKER);
                }
            }
        });

        templateBtn = findViewById(R.id.btn_template);
        templateBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    clearSelection(BottomBarView.this);
                    showSelectIndicator(BottomBarView.this, templateSelect);
                    listener.onBottomBarItemClick(BottomBarBtns.TEMPLATE);
                    templateBtn.setSelected(!templateBtn.isSelected());

                }
            }
        });
        // Template starts as the highlighted tool. Whether its indicator is visible at first
        // depends on the layout, not on this call.
        templateBtn.setSelected(true);


        fontBtn = findViewById(R.id.btn_font);
        fontBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onBottomBarItemClick(BottomBarBtns.FONT);
                }
            }
        });


        shadowBtn = findViewById(R.id.btn_shadow);
        shadowBtn.setOnClickListener(shadowClickListener);

        blurImage = (ImageView) findViewById(R.id.btn_blur_img);
        shadowImage = (ImageView) findViewById(R.id.btn_shadow_img);

        // On screens wider than 420dp the bar root is stretched to the full pixel width and
        // scrollView stays null, which later disables the scroll hint. Narrower screens keep the
        // scroll view so the hint can run.
        int width = ScreenInfoUtil.getScreenWidthDp(getContext());
        if (width > 420) {
            LayoutParams lp = new LayoutParams(ScreenInfoUtil.getScreenWidth(getContext()), LayoutParams.MATCH_PARENT);
            View barRoot = findViewById(R.id.bottom_root_layout);
            barRoot.setMinimumWidth(ScreenInfoUtil.getScreenWidth(getContext()));
            barRoot.setLayoutParams(lp);
        } else {
            scrollView = (HorizontalScrollView) findViewById(R.id.bottom_bar_scroll);
        }

        // shadowInvalid is static, so a newly built bar shows the shadow state last toggled by any
        // instance.
        if (shadowInvalid) {
            shadowImage.setImageResource(R.drawable.img_shadow_invalid);
        }
    }


    public boolean bgLock;

    /**
     * Acts only when the value changes; the field starts false and the listener is attached in the
     * constructor. Locking removes the click listener, so taps on the background button are
     * ignored. Unlocking reattaches the shared blurClickListener.
     */
    public void setBgLock(boolean bgLock) {
        if (this.bgLock != bgLock) {
            this.bgLock = bgLock;
            if (bgLock) {
                blurBtn.setOnClickListener(null);
                blurImage.setImageResource(R.drawable.img_background_invalid);
            } else {
                blurBtn.setOnClickListener(blurClickListener);
                blurImage.setImageResource(R.drawable.img_background);
            }
        }
    }

    public boolean shadowLock;

    /**
     * Only records the flag; this class changes nothing visible for it.
     */
    public void setShadowLock(boolean shadowLock) {
        if (this.shadowLock != shadowLock) {
            this.shadowLock = shadowLock;
        }
    }

    /**
     * Whether the shadow button shows its disabled image.
     */
    public static boolean shadowInvalid;

    /**
     * Clears the button selection but shows no indicator. It flips the static flag and updates the
     * icon before notifying the listener, so the listener sees the new value of shadowInvalid.
     */
    public OnClickListener shadowClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (listener != null) {
                clearSelection(BottomBarView.this);
                shadowInvalid = !shadowInvalid;
                if (shadowInvalid) {
                    shadowImage.setImageResource(R.drawable.img_shadow_invalid);
                } else {
                    shadowImage.setImageResource(R.drawable.img_shadow);
                }
                listener.onBottomBarItemClick(BottomBarBtns.SHADOW);
            }
        }
    };


    /**
     * Sets the icon and the static flag together without notifying the listener, so the displayed
     * image and shadowInvalid stay in step.
     */
    public void setShadowImage(boolean isInvalid) {
        if (isInvalid) {
            shadowImage.setImageResource(R.drawable.img_shadow_invalid);
            shadowInvalid = true;
        } else {
            shadowImage.setImageResource(R.drawable.img_shadow);
            shadowInvalid = false;
        }
    }

    public OnClickListener blurClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (listener != null) {
                clearSelection(BottomBarView.this);
                listener.onBottomBarItemClick(BottomBarBtns.BLUR);
                blurBtn.setSelected(!blurBtn.isSelected());
                showSelectIndicator(BottomBarView.this, blurSelect);
            }
        }
    };

    /**
     * Deselects the adjust, sticker, template, filter and background buttons; the font and shadow
     * buttons are not touched. The view must be fully constructed, or the fields are still null.
     */
    public static void clearSelection(BottomBarView btnView) {
        btnView.adjustBtn.setSelected(false);
        btnView.stickerBtn.setSelected(false);
        btnView.templateBtn.setSelected(false);
        btnView.filterBtn.setSelected(false);
        btnView.blurBtn.setSelected(false);

    }

    /**
     * Hides all four indicators first, so only selectView remains visible. A view outside these
     * four would be shown alongside them rather than instead.
     */
    public static void showSelectIndicator(BottomBarView btnView, View selectView) {
        btnView.templateSelect.setVisibility(View.INVISIBLE);
        btnView.blurSelect.setVisibility(View.INVISIBLE);
        btnView.adjustSelect.setVisibility(View.INVISIBLE);
        btnView.filterSelect.setVisibility(View.INVISIBLE);
        selectView.setVisibility(View.VISIBLE);
    }


    public void setBottomBarListener(BottomBarListener l) {
        this.listener = l;
    }


    /**
     * Bound to the looper of the thread that builds the view, so the posted scrolls run on that
     * thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The flag is static and cleared before posting, so the hint runs once per process however
        // many bars are built or resized. At 1000 ms the bar scrolls 420dp right (840 px at
        // density 2), and 1300 ms later it scrolls the same distance back.
        if (scrollHintPending && scrollView != null) {
            scrollHintPending = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), 420.0f), 0);
                }
            }, 1000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), 420.0f), 0);
                }
            }, 1000 + 1300);
        }

    }

    /**
     * Shared by every instance; see onSizeChanged for how it limits the scroll hint.
     */
    public static boolean scrollHintPending = true;
}
