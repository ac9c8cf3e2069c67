package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

/**
 * Running this always throws a NullPointerException, because throwing null does that.
 */
public class GPUImageVignetteSingletonBlurFilter$1 implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
