/*
 * Inflates a menu layout into this frame and forwards clicks on its finish button to an
 * OnBackMenuBarListener as onBackClicked.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.photocollage.cutmax.R;

public class BackSuperiorMenuBar extends FrameLayout {

    public View finishButton;

    public OnBackMenuBarListener menuListener;

    public BackSuperiorMenuBar(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_back_superior_menu, this, true);

        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicks made before a listener is registered are silently dropped.
                if (menuListener != null) {
                    menuListener.onBackClicked();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off again.
     */
    public void setOnBackMenuBarListener(OnBackMenuBarListener listener) {
        menuListener = listener;
    }

    /**
     * Callback implemented by the host to react to the finish button.
     */
    public interface OnBackMenuBarListener {
        void onBackClicked();
    }
}
