package com.telvivo.photocollage.cutmax.adps;

/**
 * This class has no state, and running it does nothing except throw.
 */
public class GalleryMediaAdapter$2 implements Runnable {

    @Override
    public void run() {
        // Always fails with a NullPointerException
        throw null;
    }
}
