/*
 * Sticker with one added public enabled flag; the int goes straight to the super constructor.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;

public class ImageSticker extends Sticker {
    public boolean enabled;

    public ImageSticker(int i) {
        super(i);
    }
}
