/*
 * A subclass passes a GLSL function body. The constructor wraps it into effect() and builds a
 * main() that feeds effect() each pixel's colour and a value mixed between centerValue and
 * edgeValue by the mask, passing alpha through. The five public fields reach the shader only
 * through onInitialized(), which copies them into uniforms of the same names.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * The base of the vignette filters that grade one effect value from the centre to the edge: the
 * mask is 0 up to distance start from center and 1 from distance end (texture units, smooth in
 * between), and the effect value runs from centerValue to edgeValue with it. A subclass gives the
 * GLSL body of "vec3 effect(vec3 c, float v)".
 */
public abstract class GPUImageVignetteEffectFilter extends GPUImageFilter {
    /** The mask: uniforms vignetteCenter, vignetteStart, vignetteEnd and vignetteMask(). */
    public static final String MASK = ""
            + "uniform vec2 vignetteCenter;\n"
            + "uniform float vignetteStart;\n"
            + "uniform float vignetteEnd;\n"
            + "float vignetteMask() {\n"
            + "  return smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter));\n"
            + "}\n";

    /**
     * Kept by reference, so moving this PointF changes what the next onInitialized() uploads.
     */
    public PointF center;
    public float centerValue;
    public float edgeValue;
    public float start;
    /**
     * Keep start below end, because GLSL leaves smoothstep undefined otherwise.
     */
    public float end;

    /**
     * The effect string is spliced in verbatim. It must be valid GLSL that returns a vec3, using
     * c, v, the declared uniforms, textureCoordinate and inputImageTexture.
     */
    protected GPUImageVignetteEffectFilter(PointF center, float centerValue, float edgeValue, float start, float end, String effect) {
        // texelSize is declared for effect bodies that sample neighbours, such as the sharpen one.
        // Example: with start 0.25, end 0.75, centerValue 1 and edgeValue 0, a pixel 0.5 from
        // center has mask 0.5 and gets v = 0.5.
        super(VERTEX_SHADER, HEADER + MASK
                + "uniform vec2 texelSize;\n"
                + "uniform float centerValue;\n"
                + "uniform float edgeValue;\n"
                + "vec3 effect(vec3 c, float v) {\n" + effect + "}\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(effect(c.rgb, mix(centerValue, edgeValue, vignetteMask())), c.a);\n"
                + "}\n");
        this.center = center;
        this.centerValue = centerValue;
        this.edgeValue = edgeValue;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onInitialized() {
        setUniform("vignetteCenter", center.x, center.y);
        setUniform("vignetteStart", start);
        setUniform("vignetteEnd", end);
        setUniform("centerValue", centerValue);
        setUniform("edgeValue", edgeValue);
    }
}
