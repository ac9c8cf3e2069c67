/*
 * Applies one levels adjustment to all channels in a fragment shader. The five public fields live
 * on the Java side, and setLevels() only stores them. They reach the shader only when
 * onInitialized() copies each one into its same-named uniform.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.scene;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

/**
 * Levels on all channels, as in Photoshop: the input range min..max is stretched to 0..1, bent by
 * the mid-tone gamma (above 1 lightens) and put into the output range minOut..maxOut. The
 * defaults keep the image.
 */
public class GPUImageSceneLevelControlFilter extends GPUImageFilter {
    /**
     * Keep max above min and mid above 0, because the shader divides by both. mid is the gamma,
     * since v is raised to 1/mid: mid 2 turns 0.25 into 0.5.
     */
    public float min = 0f, mid = 1f, max = 1f, minOut = 0f, maxOut = 1f;

    public GPUImageSceneLevelControlFilter() {
        // Example: with min 0.2 and max 0.8, a channel of 0.5 stretches to 0.5. Gamma 1 keeps it,
        // and the output range 0..1 leaves 0.5. Values below min clamp to 0 before pow, so pow
        // never gets a negative base.
        super(VERTEX_SHADER, HEADER
                + "uniform float levelMin;\n"
                + "uniform float levelMid;\n"
                + "uniform float levelMax;\n"
                + "uniform float levelMinOut;\n"
                + "uniform float levelMaxOut;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 v = clamp((c.rgb - levelMin) / (levelMax - levelMin), 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(mix(vec3(levelMinOut), vec3(levelMaxOut), pow(v, vec3(1.0 / levelMid))), c.a);\n"
                + "}\n");
    }

    /**
     * Only stores the values. The shader sees them the next time onInitialized() runs.
     */
    public void setLevels(float min, float mid, float max, float minOut, float maxOut) {
        this.min = min;
        this.mid = mid;
        this.max = max;
        this.minOut = minOut;
        this.maxOut = maxOut;
    }

    @Override
    public void onInitialized() {
        setUniform("levelMin", min);
        setUniform("levelMid", mid);
        setUniform("levelMax", max);
        setUniform("levelMinOut", minOut);
        setUniform("levelMaxOut", maxOut);
    }
}
