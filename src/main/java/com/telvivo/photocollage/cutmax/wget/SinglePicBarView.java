/*
 * Builds the toolbar of actions for one selected picture: it inflates a layout, wires each button
 * to report a SinglePicBtns value to one registered listener, and on narrow screens plays a
 * one-time scroll hint. Every click handler checks the listener first, so the buttons report
 * nothing until setSinglePicListener has been called. The circular button also flips the circular
 * flag and swaps its icon to match.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.HashMap;

public class SinglePicBarView extends RelativeLayout {
    /**
     * Created on the thread that builds the view; it runs the two delayed hint scrolls.
     */
    public Handler handler = new Handler();
    public SinglePicListener listener;
    public HorizontalScrollView scrollView;
    /**
     * Static, so the hint plays once per process across all bar instances rather than once per
     * bar.
     */
    public static boolean showScrollHint = true;
    /**
     * Starts false and is flipped only by the circular button's handler.
     */
    public boolean circular;

    public interface SinglePicListener {
        void onButtonClick(SinglePicBtns singlePicBtns);
    }

    public enum SinglePicBtns {
        BREAK,
        REPLACE,
        FLIP,
        MIRROR,
        ROTATE,
        CIRCULAR,
        ZOOM_IN,
        ZOOM_OUT
    }

    public SinglePicBarView(Context context) {
        super(context);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_single_pic_bar, this, true);
        // Above 388dp wide the inner layout is stretched to the full screen width and scrollView
        // stays null, which turns the scroll hint off; narrower screens keep the scroll view so
        // the hint can run.
        if (ScreenInfoUtil.getScreenWidthDp(getContext()) > 388) {
            View singlePicLayout = findViewById(R.id.single_pic_layout);
            singlePicLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenInfoUtil.getScreenWidth(getContext()), FrameLayout.LayoutParams.MATCH_PARENT));
            singlePicLayout.setMinimumWidth(ScreenInfoUtil.getScreenWidth(getContext()));
        } else {
            this.scrollView = (HorizontalScrollView) findViewById(R.id.single_pic_scroll);
        }
        // Held final so the circular click handler can swap this image.
        final ImageView imageView = (ImageView) findViewById(R.id.btn_circular_img);
        // The hide button reports BREAK; there is no separate hide value in SinglePicBtns.
        findViewById(R.id.btn_hide).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.BREAK);
                }
            }
        });
        findViewById(R.id.btn_replace).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.REPLACE);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "replace");
            }
        });
        findViewById(R.id.btn_flip).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.FLIP);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "flip");
            }
        });
        findViewById(R.id.btn_mirror).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.MIRROR);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "mirror");
            }
        });
        findViewById(R.id.btn_rotate).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.ROTATE);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "rotate");
            }
        });
        findViewById(R.id.btn_circular).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.CIRCULAR);
                    // The flag flip and icon swap run only when a listener is set, and after it
                    // has been told; with a listener each click alternates false to true and back,
                    // with the pressed icon shown while true.
                    if (SinglePicBarView.this.circular) {
                        imageView.setImageResource(R.drawable.img_round);
                        SinglePicBarView.this.circular = false;
                    } else {
                        imageView.setImageResource(R.drawable.img_round_pressed);
                        SinglePicBarView.this.circular = true;
                    }
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "circular");
            }
        });
        findViewById(R.id.btn_zoom_in).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.ZOOM_IN);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "zoom in");
            }
        });
        findViewById(R.id.btn_zoom_out).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SinglePicBarView.this.listener != null) {
                    SinglePicBarView.this.listener.onButtonClick(SinglePicBtns.ZOOM_OUT);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("SingleButton", "zoom out");
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needs both the static flag and a scroll view; the flag is cleared before posting, so
        // later size changes do not queue the hint a second time.
        if (showScrollHint && this.scrollView != null) {
            showScrollHint = false;
            // Scrolls right by 388dp after one second, then the second post scrolls left by the
            // same distance at 2.3 seconds, leaving the strip where it started.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SinglePicBarView.this.scrollView.smoothScrollBy(ScreenInfoUtil.dip2px(SinglePicBarView.this.getContext(), 388.0f), 0);
                }
            }, 1000);
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SinglePicBarView.this.scrollView.smoothScrollBy(-ScreenInfoUtil.dip2px(SinglePicBarView.this.getContext(), 388.0f), 0);
                }
            }, 2300);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all buttons from reporting.
     */
    public void setSinglePicListener(SinglePicListener listener) {
        this.listener = listener;
    }
}
