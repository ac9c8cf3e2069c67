package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.blend.GPUImageMapSelfBlendFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * The 2D map self blend of GPUImageMapSelfBlendFilter, laid in by the vignette: none up to
 * distance start from center, full from distance end.
 */
public class GPUImageVignetteMapSelfBlendFilter extends GPUImageTwoInputFilter {
    public PointF center;
    public float start;
    public float end;

    public GPUImageVignetteMapSelfBlendFilter(PointF center, float start, float end) {
        super(HEADER2 + GPUImageMapSelfBlendFilter.FUNCTIONS + GPUImageVignetteEffectFilter.MASK
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, mapSelf(c.rgb), vignetteMask()), c.a);\n"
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
