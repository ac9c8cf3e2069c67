/*
 * Blurs on the GPU with one nine-tap shader that serves both passes of the two-pass sampling base
 * class. The two getter overrides scale blurSize by the output width and height.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoPassTextureSamplingFilter;

/**
 * A Gaussian blur in two passes (across, then down) of nine samples each; blurSize is the
 * distance between two samples in texture units.
 */
public class GPUImageGaussianBlurSimpleFilter extends GPUImageTwoPassTextureSamplingFilter {
    /** Nine weighted samples along (texelWidthOffset, texelHeightOffset); sigma is two steps. */
    public static final String FRAGMENT_SHADER = HEADER
            + "uniform float texelWidthOffset;\n"
            + "uniform float texelHeightOffset;\n"
            + "void main() {\n"
            + "  vec2 step = vec2(texelWidthOffset, texelHeightOffset);\n"
            + "  float weights[5];\n"
            + "  weights[0] = 0.2042; weights[1] = 0.1802; weights[2] = 0.1238; weights[3] = 0.0663; weights[4] = 0.0276;\n"
            + "  vec4 sum = texture2D(inputImageTexture, textureCoordinate) * weights[0];\n"
            + "  for (int i = 1; i < 5; i++) {\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + step * float(i)) * weights[i];\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - step * float(i)) * weights[i];\n"
            + "  }\n"
            + "  gl_FragColor = sum;\n"
            + "}\n";

    public float blurSize;

    public GPUImageGaussianBlurSimpleFilter() {
        // By default the samples are 1/512 of the texture apart.
        this(1f / 512f);
    }

    public GPUImageGaussianBlurSimpleFilter(float blurSize) {
        // The same shader pair serves both passes. Its weights, 0.2042 plus twice the other four,
        // sum to 1.0000, so flat areas keep their brightness.
        super(VERTEX_SHADER, FRAGMENT_SHADER, VERTEX_SHADER, FRAGMENT_SHADER);
        this.blurSize = blurSize;
    }

    @Override
    public float getBlurSize() {
        // For the default 1/512 and an output 1024 wide, this returns 2.
        return blurSize * outputWidth;
    }

    @Override
    public float getBlurScale() {
        // The same scaling against the height: the default over 1024 rows also gives 2.
        return blurSize * outputHeight;
    }
}
