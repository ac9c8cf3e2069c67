/*
 * A two-input filter that builds its main() from a function string and the name of a map function.
 * That way one class serves both the tone map and, through a subclass, the self blend. The mask
 * fields are uploaded after the parent's own initialization.
 */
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
        // Passes the tone map functions and their entry point, toneMap, to the general
        // constructor.
        this(center, start, end, GPUImageToneCurveMapFilter.FUNCTIONS, "toneMap");
    }

    /** The map lookup given by functions, which declare vec3 map(vec3 c) under the given name. */
    protected GPUImageVignetteToneCurveMapFilter(PointF center, float start, float end, String functions, String map) {
        // The map name is spliced into main(), so it must name a function in functions that takes
        // and returns vec3. Mask 1 gives the full map result and mask 0 gives the plain pixel.
        super(HEADER2 + functions + GPUImageVignetteEffectFilter.MASK
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, " + map + "(c.rgb), vignetteMask()), c.a);\n"
                + "}\n");
        this.center = center;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onInitialized() {
        // Parent setup runs first, then the three mask uniforms are added.
        super.onInitialized();
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
    }
}
