/*
 * Softens and warms each pixel. Contrast is scaled to 92% around mid-gray, then red is raised by
 * 6% and blue cut by 10%, and small offsets lift red and green. For example, a black pixel becomes
 * about (0.072, 0.06, 0.036).
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * A soft warm look: a little less contrast, lifted blacks, more red and less blue.
 */
public class GPUImageABaoFilter extends GPUImageFilter {

    public GPUImageABaoFilter() {
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 soft = (c.rgb - 0.5) * 0.92 + 0.5;\n"
                + "  vec3 warm = soft * vec3(1.06, 1.0, 0.9) + vec3(0.03, 0.02, 0.0);\n"
                + "  gl_FragColor = vec4(clamp(warm, 0.0, 1.0), c.a);\n"
                + "}\n");
    }
}
