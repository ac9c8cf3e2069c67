/*
 * Draws the input texture with the base filter's default shaders and sets no uniforms of its own.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Passes the image through unchanged.
 */
public class GPUImageNoFilter extends GPUImageFilter {

    public GPUImageNoFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
