/*
 * Gives the base class a four-neighbour sharpen that takes its neighbour offsets from texelSize.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.graphics.PointF;

/**
 * Sharpness set by the vignette (the four neighbours, as GPUImageSharpenFilter): v = 0 keeps the image.
 */
public class GPUImageVignetteSharpenFilter extends GPUImageVignetteEffectFilter {

    public GPUImageVignetteSharpenFilter(PointF center, float centerValue, float edgeValue, float start, float end) {
        // Adds v times the difference from the neighbours. A pixel of 0.6 with all neighbours at
        // 0.5 and v = 1 becomes 0.6 + 0.4 = 1.0. Flat areas stay unchanged at any v.
        super(center, centerValue, edgeValue, start, end, ""
                + "  vec3 around = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n"
                + "      + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n"
                + "  return c + v * (4.0 * c - around);\n");
    }
}
