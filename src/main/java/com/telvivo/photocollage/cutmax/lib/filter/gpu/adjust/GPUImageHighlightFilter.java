/*
 * Adjusts shadows and highlights on the GPU from two uniforms. It computes a new luminance for
 * each pixel and rescales the pixel's colour to match it.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Shadows and highlights: shadows (0 to 1, 0 keeps them) lifts the dark tones, highlights (0 to
 * 1, 1 keeps them) pulls the bright tones down. The colour of each pixel is scaled with its
 * luminance, so hues stay.
 */
public class GPUImageHighlightFilter extends GPUImageFilter {
    public float shadows;
    public float highlights;

    /** Lifts the shadows only. */
    public GPUImageHighlightFilter(float shadows) {
        // Passing 1 for highlights leaves the bright tones as they are.
        this(shadows, 1f);
    }

    public GPUImageHighlightFilter(float shadows, float highlights) {
        // For l 0.2, shadows 1 and highlights 1, smoothstep gives 0.352, so lifted is 0.2 + 0.5 ×
        // 0.648 × 0.8 = 0.459 and the colour is scaled by about 2.3. max(l, 0.001) avoids dividing
        // by zero on black.
        super(VERTEX_SHADER, HEADER
                + "uniform float shadows;\n"
                + "uniform float highlights;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  float lifted = l + shadows * 0.5 * (1.0 - smoothstep(0.0, 0.5, l)) * (1.0 - l);\n"
                + "  float toned = lifted - (1.0 - highlights) * 0.5 * smoothstep(0.5, 1.0, l) * lifted;\n"
                + "  gl_FragColor = vec4(c.rgb * (toned / max(l, 0.001)), c.a);\n"
                + "}\n");
        this.shadows = shadows;
        this.highlights = highlights;
    }

    @Override
    public void onInitialized() {
        setUniform("shadows", shadows);
        setUniform("highlights", highlights);
    }
}
