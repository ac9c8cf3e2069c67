/*
 * Tints the image with one colour according to luminance, then mixes the result in by intensity
 * and keeps alpha. Both uniforms are taken from the fields when the filter is initialised.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Monochrome: the luminance of each pixel tinted with one colour (overlay of the gray on the
 * colour), mixed in by the intensity.
 */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    public float intensity;
    /**
     * Read by the shader as a vec4, of which only rgb is used.
     */
    public float[] color;

    public GPUImageMonochromeFilter(float intensity, float[] color) {
        // Luminance uses the weights 0.299, 0.587 and 0.114. Below 0.5 the tint is 2 * l * color,
        // from 0.5 up it is the screen form. For example, l = 0.25 with color (1, 0.5, 0) gives
        // (0.5, 0.25, 0).
        super(VERTEX_SHADER, HEADER
                + "uniform float intensity;\n"
                + "uniform vec4 color;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  vec3 tinted = mix(2.0 * l * color.rgb, 1.0 - 2.0 * (1.0 - l) * (1.0 - color.rgb), step(0.5, l));\n"
                + "  gl_FragColor = vec4(mix(c.rgb, tinted, intensity), c.a);\n"
                + "}\n");
        this.intensity = intensity;
        this.color = color;
    }

    @Override
    public void onInitialized() {
        setUniform("intensity", intensity);
        setUniform("color", color);
    }
}
