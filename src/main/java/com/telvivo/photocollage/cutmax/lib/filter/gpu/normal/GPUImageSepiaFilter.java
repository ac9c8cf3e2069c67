/*
 * Each output channel is a dot product of the input rgb with fixed weights, capped at 1, and alpha
 * is kept. White gives (1.351, 1.203, 0.937), so red and green are capped to 1 and blue stays at
 * 0.937.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Sepia: each channel a fixed mix of red, green and blue that gives warm browns.
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    public GPUImageSepiaFilter() {
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 sepia = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)),\n"
                + "                    dot(c.rgb, vec3(0.349, 0.686, 0.168)),\n"
                + "                    dot(c.rgb, vec3(0.272, 0.534, 0.131)));\n"
                + "  gl_FragColor = vec4(min(sepia, 1.0), c.a);\n"
                + "}\n");
    }
}
