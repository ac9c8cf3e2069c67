/*
 * Scales the red, green and blue channels on the GPU by three gains passed as one vector uniform,
 * keeping alpha.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Multiplies red, green and blue by their own gains (1, 1, 1 keeps the image).
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    public float red, green, blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        super(VERTEX_SHADER, HEADER
                + "uniform vec3 gain;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(c.rgb * gain, c.a);\n"
                + "}\n");
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void onInitialized() {
        // The three fields become one vec3 uniform. With gains 1.2, 1 and 0.8, a gray of 0.5
        // becomes 0.6, 0.5 and 0.4.
        setUniform("gain", red, green, blue);
    }
}
