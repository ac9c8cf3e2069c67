/*
 * Loads its fragment shader from a raw resource through a helper of
 * GPUImageVignetteSingletonBlurFilter and feeds it four uniforms. The fields have defaults, so the
 * filter works unset. Changes must happen before onInitialized() copies the fields into uniforms.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.content.Context;
import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * A zoom blur outside the vignette: each pixel is smeared along the line to center, not at all
 * up to distance start and by blurSize (a share of that distance) from distance end. The shader
 * is the raw resource fragment_shader_vignette_zoom_blur.
 */
public class GPUImageVignetteZoomBlurFilter extends GPUImageFilter {
    /**
     * With the defaults, the image is sharp within 0.3 of the middle and blurred by the full
     * blurSize from 0.75 on.
     */
    public PointF center = new PointF(0.5f, 0.5f);
    public float start = 0.3f;
    public float end = 0.75f;
    public float blurSize = 0.15f;

    public GPUImageVignetteZoomBlurFilter(Context context) {
        super(VERTEX_SHADER, GPUImageVignetteSingletonBlurFilter.readShaderSource(context, R.raw.fragment_shader_vignette_zoom_blur));
    }

    @Override
    public void onInitialized() {
        // These names must match the uniforms declared in the raw shader resource.
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
        setUniform("blurSize", blurSize);
    }
}
