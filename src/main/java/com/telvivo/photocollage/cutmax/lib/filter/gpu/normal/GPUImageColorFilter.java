/*
 * Blends each pixel's rgb towards one fixed colour and keeps its alpha. The colour int is split
 * into 0..1 channels, and both uniforms are set when the filter is initialised; setIntensity only
 * stores the value.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import android.graphics.Color;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Mixes the image towards one colour (an Android colour int) by the intensity (0 keeps the image,
 * 1 gives the colour).
 */
public class GPUImageColorFilter extends GPUImageFilter {
    public int color;
    public float intensity = 1f;

    public GPUImageColorFilter(int color) {
        super(VERTEX_SHADER, HEADER
                + "uniform vec3 color;\n"
                + "uniform float intensity;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, color, intensity), c.a);\n"
                + "}\n");
        this.color = color;
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void onInitialized() {
        // Each 0..255 channel is divided by 255, so 0xFF8000 gives (1.0, 0.502, 0.0); the colour's
        // own alpha is ignored.
        setUniform("color", Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
        setUniform("intensity", intensity);
    }
}
