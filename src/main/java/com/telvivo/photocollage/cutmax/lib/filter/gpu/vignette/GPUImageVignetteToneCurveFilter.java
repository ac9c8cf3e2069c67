/*
 * Extends the single-input tone curve filter with the vignette mask and builds its own main()
 * around toneCurve(). The curve setup is left to GPUImageToneCurveFilter through
 * super.onInitialized(), and the mask fields and invert flag follow as uniforms.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveFilter;

/**
 * The tone curves of GPUImageToneCurveFilter laid in by the vignette: none up to distance start
 * from center, full from distance end; inverted, the curves apply at the centre instead.
 */
public class GPUImageVignetteToneCurveFilter extends GPUImageToneCurveFilter {
    public PointF center;
    public float start;
    public float end;
    public boolean invert;

    public GPUImageVignetteToneCurveFilter(PointF center, float start, float end) {
        // abs(invert - mask) keeps the mask when invert is 0 and gives 1 - mask when it is 1. A
        // pixel with mask 0.2 therefore gets 0.8 of the curve when inverted.
        super(HEADER + FUNCTIONS + GPUImageVignetteEffectFilter.MASK
                + "uniform float invert;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float mask = abs(invert - vignetteMask());\n"
                + "  gl_FragColor = vec4(mix(c.rgb, toneCurve(c.rgb), mask), c.a);\n"
                + "}\n");
        this.center = center;
        this.start = start;
        this.end = end;
    }

    /**
     * Only stores the flag. onInitialized() turns it into the float uniform, 1 or 0.
     */
    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    @Override
    public void onInitialized() {
        // The parent's own setup still runs, so the curves keep working under the mask.
        super.onInitialized();
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
        setUniform("invert", invert ? 1f : 0f);
    }
}
