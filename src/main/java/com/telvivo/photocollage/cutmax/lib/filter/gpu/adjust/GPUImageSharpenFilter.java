/*
 * Sharpens in one fragment pass: the output is the pixel plus sharpness times the gap between four
 * times the pixel and the sum of its four direct neighbours, which sit one texel apart.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Sharpens by pushing each pixel away from the mean of its four neighbours (sharpness 0 keeps
 * the image, below 0 softens it).
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    /**
     * Read only in onInitialized, so a change after init does not reach the shader until init runs
     * again.
     */
    public float sharpness;

    public GPUImageSharpenFilter() {
        this(0.5f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        // Worked: centre 0.5 with neighbours of 0.4 each (sum 1.6) and sharpness 0.5 gives 0.5 +
        // 0.5 · 0.4 = 0.7. In a flat area 4c equals around, so the pixel stays as it is.
        super(VERTEX_SHADER, HEADER
                + "uniform vec2 texelSize;\n"
                + "uniform float sharpness;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 around = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n"
                + "  gl_FragColor = vec4(c.rgb + sharpness * (4.0 * c.rgb - around), c.a);\n"
                + "}\n");
        this.sharpness = sharpness;
    }

    @Override
    public void onInitialized() {
        setUniform("sharpness", sharpness);
    }
}
