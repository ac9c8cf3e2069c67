package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.bitmap.multi.AsyncMultiBitmapsCrop;

public class SampleAsyncMultiBitmapCrop {
    /**
     * Receives the cropped bitmap list. When it is null, results are dropped.
     */
    public AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener;

}
