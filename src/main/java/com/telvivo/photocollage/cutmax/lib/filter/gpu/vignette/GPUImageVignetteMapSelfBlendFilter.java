/*
 * Reuses the two-input vignette shader with the map functions of GPUImageMapSelfBlendFilter
 * swapped in.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageMapSelfBlendFilter;

/**
 * The 2D map self blend of GPUImageMapSelfBlendFilter, laid in by the vignette: none up to
 * distance start from center, full from distance end.
 */
public class GPUImageVignetteMapSelfBlendFilter extends GPUImageVignetteToneCurveMapFilter {

    public GPUImageVignetteMapSelfBlendFilter(PointF center, float start, float end) {
        // "mapSelf" is called in main() on a vec3, so it must name such a function in those
        // FUNCTIONS or the shader will not compile.
        super(center, start, end, GPUImageMapSelfBlendFilter.FUNCTIONS, "mapSelf");
    }
}
