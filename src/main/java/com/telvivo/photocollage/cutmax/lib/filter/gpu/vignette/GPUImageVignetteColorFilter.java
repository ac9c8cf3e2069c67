/*
 * Reuses only the MASK string of GPUImageVignetteEffectFilter with its own main(), so it mixes
 * towards one fixed colour instead of grading an effect value. The public fields are uploaded as
 * uniforms in onInitialized().
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * A vignette towards one colour (r, g, b from 0 to 1): the image up to distance start from
 * center, the colour from distance end.
 */
public class GPUImageVignetteColorFilter extends GPUImageFilter {
    /**
     * Kept by reference, like center below, so changing the array or the point changes what the
     * next onInitialized() uploads.
     */
    public float[] color;
    public PointF center;
    public float start;
    public float end;

    public GPUImageVignetteColorFilter(float[] color, PointF center, float start, float end) {
        // A pixel halfway between start and end has mask 0.5 and gets an even mix of its own
        // colour and the vignette colour. Alpha is kept.
        super(VERTEX_SHADER, HEADER + GPUImageVignetteEffectFilter.MASK
                + "uniform vec3 vignetteColor;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, vignetteColor, vignetteMask()), c.a);\n"
                + "}\n");
        this.color = color;
        this.center = center;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onInitialized() {
        setUniform("vignetteColor", color);
        // In texture units, so (0.5, 0.5) is the middle of the image.
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
    }
}
