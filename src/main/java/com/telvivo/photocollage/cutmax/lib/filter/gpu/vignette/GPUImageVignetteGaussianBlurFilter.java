/*
 * Gives the base class a blur whose sample spacing follows the mask, so the blur widens from the
 * centre outwards.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * A blur set by the vignette: v is the distance between the 5x5 Gaussian samples in texture units, 0 keeps the image.
 */
public class GPUImageVignetteGaussianBlurFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteGaussianBlurFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Takes 25 samples weighted exp(-(i²+j²)/4) and divides by the weight total, so brightness
        // is kept; a corner weighs exp(-2), about 0.14 of the centre. At v = 0 all samples hit the
        // same texel and the pixel comes back unchanged.
        super(center, centerValue, edgeValue, start, end, ""
                + "  vec3 sum = vec3(0.0);\n"
                + "  float total = 0.0;\n"
                + "  for (int j = -2; j <= 2; j++) {\n"
                + "    for (int i = -2; i <= 2; i++) {\n"
                + "      float w = exp(-float(i * i + j * j) / 4.0);\n"
                + "      sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * v).rgb * w;\n"
                + "      total += w;\n"
                + "    }\n"
                + "  }\n"
                + "  return sum / total;\n");
    }
}
