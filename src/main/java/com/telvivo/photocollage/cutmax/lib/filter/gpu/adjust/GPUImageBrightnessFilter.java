/*
 * Shifts brightness on the GPU by adding one uniform to every colour channel, leaving alpha as it
 * is.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Adds the brightness (-1 to 1, 0 keeps the image) to every channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public float brightness;

    public GPUImageBrightnessFilter() {
        this(0f);
    }

    public GPUImageBrightnessFilter(float brightness) {
        super(VERTEX_SHADER, HEADER
                + "uniform float brightness;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(c.rgb + vec3(brightness), c.a);\n"
                + "}\n");
        this.brightness = brightness;
    }

    @Override
    public void onInitialized() {
        // onInitialized copies the field into the shader uniform, so the shader uses the value the
        // field holds then. For brightness 0.2, a channel of 0.5 becomes 0.7.
        setUniform("brightness", brightness);
    }
}
