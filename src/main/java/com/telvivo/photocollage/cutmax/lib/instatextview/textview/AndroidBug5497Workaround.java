/*
 * Listens to every global layout of the activity's first content child. When the visible window
 * height changes, it sets that child's height to the visible height or back to match parent. The
 * stored height means layouts with no change do nothing, which also keeps requestLayout from
 * setting off endless layouts.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window the system does not shrink the content when the keyboard opens. This
 * does it by hand: on each layout the activity's content view is given the height of the part
 * of the window the keyboard leaves visible, so views below (the text editor) see the keyboard
 * come and go as a change of size.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int visibleHeight;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already have its child, so this runs after the activity's content
        // is set.
        content = contentFrame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeToVisibleFrame();
            }
        });
    }

    private void resizeToVisibleFrame() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int height = frame.bottom - frame.top;
        if (height != visibleHeight) {
            visibleHeight = height;
            int windowHeight = content.getRootView().getHeight();
            // Less than a quarter of the window hidden is the status or navigation bar, not a keyboard.
            content.getLayoutParams().height = windowHeight - height > windowHeight / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
        }
    }
}
