/*
 * Gives a painted look in one fragment pass whose window size is written into the shader source as
 * a constant, so each radius needs its own filter and program. For each quadrant the shader takes
 * the mean and variance of (radius + 1)² samples and keeps the mean with the smallest summed
 * variance. Alpha comes from the centre pixel.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.advance;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * The Kuwahara paint look: of the four square windows (radius + 1 pixels a side) that meet at a
 * pixel, the one whose colours vary least gives its mean colour.
 */
public class GPUImageKuwaharaFilter extends GPUImageFilter {
    /**
     * Only assigned here. The shader's radius is fixed at construction, so a different radius
     * needs a new filter.
     */
    public final int radius;

    public GPUImageKuwaharaFilter(int radius) {
        // Baking R in gives the loops the constant bounds GLSL ES 1.0 requires. The quadrants are
        // tried in the order (-1,-1), (1,-1), (1,1), (-1,1); on equal variance the earlier one
        // wins because the test is strict. Variance is E[s²] - mean², wrapped in abs so that
        // rounding cannot make it negative. Radius 3 reads 16 samples per quadrant, 64 in all.
        super(VERTEX_SHADER, HEADER
                + "uniform vec2 texelSize;\n"
                + "const int R = " + radius + ";\n"
                + "void main() {\n"
                + "  vec3 best = vec3(0.0);\n"
                + "  float bestVariance = 1e6;\n"
                + "  for (int q = 0; q < 4; q++) {\n"
                + "    vec2 dir = vec2(q == 0 || q == 3 ? -1.0 : 1.0, q < 2 ? -1.0 : 1.0);\n"
                + "    vec3 sum = vec3(0.0);\n"
                + "    vec3 squares = vec3(0.0);\n"
                + "    for (int j = 0; j <= R; j++) {\n"
                + "      for (int i = 0; i <= R; i++) {\n"
                + "        vec3 s = texture2D(inputImageTexture, textureCoordinate + dir * vec2(float(i), float(j)) * texelSize).rgb;\n"
                + "        sum += s;\n"
                + "        squares += s * s;\n"
                + "      }\n"
                + "    }\n"
                + "    float n = float((R + 1) * (R + 1));\n"
                + "    vec3 mean = sum / n;\n"
                + "    vec3 v = abs(squares / n - mean * mean);\n"
                + "    float variance = v.r + v.g + v.b;\n"
                + "    if (variance < bestVariance) {\n"
                + "      bestVariance = variance;\n"
                + "      best = mean;\n"
                + "    }\n"
                + "  }\n"
                + "  gl_FragColor = vec4(best, texture2D(inputImageTexture, textureCoordinate).a);\n"
                + "}\n");
        this.radius = radius;
    }
}
