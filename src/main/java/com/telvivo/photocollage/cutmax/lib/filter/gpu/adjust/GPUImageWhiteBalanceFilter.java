/*
 * Applies white balance as a per-channel gain. onInitialized turns temperature into a shift that
 * raises red and lowers blue by the same amount while green stays at 1, and the shader multiplies
 * each pixel by that gain.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * White balance for a light of the given colour temperature in kelvin: 5000 K keeps the image,
 * a higher temperature warms it (more red, less blue), a lower one cools it.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature;

    public GPUImageWhiteBalanceFilter() {
        this(5000f);
    }

    public GPUImageWhiteBalanceFilter(float temperature) {
        super(VERTEX_SHADER, HEADER
                + "uniform vec3 balance;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(c.rgb * balance, c.a);\n"
                + "}\n");
        this.temperature = temperature;
    }

    @Override
    public void onInitialized() {
        // Below 5000 K the shift grows faster, as the eye is more sensitive to a blue cast.
        float shift = temperature < 5000f ? 0.0004f * (temperature - 5000f) : 0.00006f * (temperature - 5000f);
        // Worked: 6500 K gives a shift of 0.00006 · 1500 = 0.09 and a gain of (1.09, 1, 0.91).
        // 4000 K gives 0.0004 · (-1000) = -0.4 and a gain of (0.6, 1, 1.4).
        setUniform("balance", 1f + shift, 1f, 1f - shift);
    }
}
