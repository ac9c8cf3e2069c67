package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.normal.GPUImageToneCurveMapFilter;

/**
 * The map tone curves of GPUImageToneCurveMapFilter, laid in by the vignette: none up to
 * distance start from center, full from distance end. Without a map the edge goes black.
 */
public class GPUImageVignetteToneCurveMapFilter extends GPUImageTwoInputFilter {
    public PointF center;
    public float start;
    public float end;

    public GPUImageVignetteToneCurveMapFilter(PointF center, float start, float end) {
        super(HEADER2 + GPUImageToneCurveMapFilter.FUNCTIONS + GPUImageVignetteEffectFilter.MASK
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, toneMap(c.rgb), vignetteMask()), c.a);\n"
                + "}\n");
        this.center = center;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
    }
}
