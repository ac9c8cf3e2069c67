/*
 * Smooths with a colour-gated blur in one fragment pass. Each of sixteen ring samples is weighted
 * by how close its colour is to the centre. The weighted mean is mixed in at 80 %, and the result
 * is moved 6 % of the way toward white.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.advance;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Skin smoothing: each pixel is averaged with the samples around it (two rings of eight, up to
 * six pixels away) that are close to it in colour, so edges stay while skin evens out; the
 * result is lightened a little.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {

    public GPUImageBeautyFilter() {
        // The centre has weight 1, so total is never zero, and a sample 0.12 or more away in RGB
        // gets weight 0. For i of 8 and above the angles repeat the same eight directions on the
        // wider ring. Lightening example: 0.5 becomes 0.5 + 0.5 · 0.06 = 0.53.
        super(VERTEX_SHADER, HEADER
                + "uniform vec2 texelSize;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 sum = c.rgb;\n"
                + "  float total = 1.0;\n"
                + "  for (int i = 0; i < 16; i++) {\n"
                + "    float a = float(i) * 0.785398;\n"
                + "    float r = i < 8 ? 3.0 : 6.0;\n"
                + "    vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(cos(a), sin(a)) * r * texelSize).rgb;\n"
                + "    float w = 1.0 - smoothstep(0.0, 0.12, distance(s, c.rgb));\n"
                + "    sum += s * w;\n"
                + "    total += w;\n"
                + "  }\n"
                + "  vec3 smoothed = mix(c.rgb, sum / total, 0.8);\n"
                + "  gl_FragColor = vec4(smoothed + (1.0 - smoothed) * 0.06, c.a);\n"
                + "}\n");
    }
}
