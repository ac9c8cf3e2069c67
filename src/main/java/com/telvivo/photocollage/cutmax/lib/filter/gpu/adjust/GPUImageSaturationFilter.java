/*
 * Changes saturation on the GPU by blending each pixel with its luminance gray through one
 * uniform, keeping alpha.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.adjust;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Moves each pixel from its gray (saturation 0) through itself (1) and beyond (up to 2).
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    public float saturation;

    public GPUImageSaturationFilter() {
        this(1f);
    }

    public GPUImageSaturationFilter(float saturation) {
        super(VERTEX_SHADER, HEADER
                + "uniform float saturation;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 gray = vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)));\n"
                + "  gl_FragColor = vec4(mix(gray, c.rgb, saturation), c.a);\n"
                + "}\n");
        this.saturation = saturation;
    }

    @Override
    public void onInitialized() {
        // mix gives gray + s × (c − gray). For a channel of 0.8 with gray 0.5, saturation 0 yields
        // 0.5, saturation 1 yields 0.8 and saturation 2 yields 1.1.
        setUniform("saturation", saturation);
    }
}
