/*
 * One fixed fragment shader with no uniforms, so nothing is set at initialization.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.scene;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * The low-saturation scene: colours drawn 40 % towards their gray, with a little more contrast so
 * the image does not go flat.
 */
public class GPUImageSceneLowSaturationFilter extends GPUImageFilter {

    public GPUImageSceneLowSaturationFilter() {
        // Example: pure red has gray 0.299. Keeping 0.6 of the red gives about 0.72, and contrast
        // 1.08 about 0.5 gives about 0.74. The shader itself does no clamping.
        super(VERTEX_SHADER, HEADER
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 gray = vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)));\n"
                + "  vec3 muted = mix(gray, c.rgb, 0.6);\n"
                + "  gl_FragColor = vec4((muted - 0.5) * 1.08 + 0.5, c.a);\n"
                + "}\n");
    }
}
