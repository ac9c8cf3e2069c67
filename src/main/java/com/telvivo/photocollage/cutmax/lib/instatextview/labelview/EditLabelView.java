/*
 * An empty frame layout with no content or behaviour of its own. Only its constructor is defined.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a picked label is edited in, as the label list refers to it. This text tool edits a
 * picked label in its text editor instead, so the list is given none.
 */
public class EditLabelView extends FrameLayout {

    public EditLabelView(Context context) {
        super(context);
    }
}
