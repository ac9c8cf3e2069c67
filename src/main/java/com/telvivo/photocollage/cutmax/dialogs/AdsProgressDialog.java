/*
 * Shows a fixed layout in a dialog the user cannot dismiss, so whoever shows it must also dismiss
 * it.
 */
package com.telvivo.photocollage.cutmax.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telvivo.photocollage.cutmax.R;

/**
 * A spinner shown while the editor waits for the interstitial before it opens the share screen.
 */
public class AdsProgressDialog extends Dialog {

    public AdsProgressDialog(Context context) {
        super(context);
        // The dialog cannot be closed with Back or by touching outside it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, which Dialog runs the first time it is shown.
        setContentView(R.layout.dialog_ads_progress);
    }
}
