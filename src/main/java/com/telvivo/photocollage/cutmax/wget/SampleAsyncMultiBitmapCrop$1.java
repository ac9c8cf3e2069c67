package com.telvivo.photocollage.cutmax.wget;

public class SampleAsyncMultiBitmapCrop$1 implements Runnable {
    /**
     * Owner whose listener the follow-up runnable reads.
     */
    public SampleAsyncMultiBitmapCrop owner;

    @Override
    public void run() {
        // Always ends in a NullPointerException.
        try {
            throw null;
        } catch (Exception e) {
            throw null;
        }
    }
}
