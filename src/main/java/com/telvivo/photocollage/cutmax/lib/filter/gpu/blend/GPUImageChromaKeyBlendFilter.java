/*
 * Keys the photo against a colour. Both colours are mapped to a two-value chroma using Cb and Cr
 * weights. Their distance drives a smoothstep from the second image (distance at or below the
 * threshold) to the photo (at or above threshold plus smoothing).
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.blend;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Chroma key: where the photo is close to the key colour (green) in chroma, the second image
 * shows instead; thresholdSensitivity and smoothing (in CbCr distance) set how close and how
 * soft the edge is.
 */
public class GPUImageChromaKeyBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Read only in onInitialized, and setUniform copies the array, so editing it later needs
     * another init to take effect.
     */
    public float[] keyColor = {0f, 1f, 0f};
    public float thresholdSensitivity = 0.3f;
    public float smoothing = 0.1f;

    public GPUImageChromaKeyBlendFilter() {
        super(blendShader(""
                        + "uniform vec3 keyColor;\n"
                        + "uniform float thresholdSensitivity;\n"
                        + "uniform float smoothing;\n"
                        + "vec2 chroma(vec3 c) { return vec2(dot(c, vec3(-0.169, -0.331, 0.5)), dot(c, vec3(0.5, -0.419, -0.081))); }\n",
                "mix(over.rgb, base.rgb, smoothstep(thresholdSensitivity, thresholdSensitivity + smoothing,"
                        + " distance(chroma(base.rgb), chroma(keyColor))))"));
    }

    @Override
    public void onInitialized() {
        // The parent's setup runs first, then these three uniforms join the queue for the first
        // draw.
        super.onInitialized();
        setUniform("keyColor", keyColor);
        setUniform("thresholdSensitivity", thresholdSensitivity);
        setUniform("smoothing", smoothing);
    }
}
