/*
 * TextView that, when inflated from layout XML, replaces its typeface with one built from the
 * appfont.ttf file in the app's assets.
 */
package com.telvivo.photocollage.cutmax.utls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "appfont.ttf"));
    }
}
