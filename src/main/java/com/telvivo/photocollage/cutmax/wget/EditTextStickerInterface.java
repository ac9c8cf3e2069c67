/*
 * Callback interface whose single method receives a TextDrawer from its caller.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;

public interface EditTextStickerInterface {

    void onTextDrawn(TextDrawer textDrawer);

}
