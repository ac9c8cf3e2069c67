/*
 * Builds a soft glow in one fragment pass. It averages the pixel with sixteen samples, shifts that
 * mean by brightness and clamps it, and uses the result as the layer of a soft-light formula over
 * the pixel. The result is then mixed in by strength. The three fields are read only in
 * onInitialized, which queues them as uniforms for the first draw.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * A soft glow: a blurred copy of the image (sixteen samples on two rings, blurStep texture units
 * apart), shifted by brightness, is laid over the image in soft-light mode with the given
 * strength (0 keeps the image).
 */
public class GPUImageSoftLightFilter extends GPUImageFilter {
    /**
     * Radius of the inner ring in texture units, not pixels, so the glow's width in pixels grows
     * with the image. The outer ring lies at twice this.
     */
    public float blurStep;
    public float brightness;
    public float strength;

    public GPUImageSoftLightFilter() {
        this(1f / 512f, 0f, 0.5f);
    }

    public GPUImageSoftLightFilter(float blurStep, float brightness, float strength) {
        // The centre plus two samples in each of the eight 45° directions make seventeen, hence
        // the division by 17. Worked: pixel 0.5 under a glow of 0.75 gives (1 - 1.5) · 0.25 + 1.5
        // · 0.5 = 0.625; a glow of 0.5 leaves the pixel unchanged.
        super(VERTEX_SHADER, HEADER
                + "uniform float blurStep;\n"
                + "uniform float brightness;\n"
                + "uniform float strength;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 glow = c.rgb;\n"
                + "  for (int i = 0; i < 8; i++) {\n"
                + "    float a = float(i) * 0.785398;\n"
                + "    vec2 d = vec2(cos(a), sin(a)) * blurStep;\n"
                + "    glow += texture2D(inputImageTexture, textureCoordinate + d).rgb;\n"
                + "    glow += texture2D(inputImageTexture, textureCoordinate + 2.0 * d).rgb;\n"
                + "  }\n"
                + "  glow = clamp(glow / 17.0 + brightness, 0.0, 1.0);\n"
                + "  vec3 soft = (1.0 - 2.0 * glow) * c.rgb * c.rgb + 2.0 * glow * c.rgb;\n"
                + "  gl_FragColor = vec4(mix(c.rgb, soft, strength), c.a);\n"
                + "}\n");
        this.blurStep = blurStep;
        this.brightness = brightness;
        this.strength = strength;
    }

    @Override
    public void onInitialized() {
        setUniform("blurStep", blurStep);
        setUniform("brightness", brightness);
        setUniform("strength", strength);
    }
}
