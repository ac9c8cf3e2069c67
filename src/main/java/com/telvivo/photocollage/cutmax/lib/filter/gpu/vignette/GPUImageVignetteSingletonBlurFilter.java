/*
 * Runs a two-pass texture-sampling blur in which both passes use the same vertex and fragment
 * shader text, each read from a raw resource by readShaderSource. The constructor stores the
 * vignette center, start, end and blur size in public fields. onInit looks up the three vignette
 * uniforms and uploads those stored values, so they must be set before initialization. One
 * blurSize value answers both getBlurSize and getBlurScale.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.vignette;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoPassTextureSamplingFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GPUImageVignetteSingletonBlurFilter extends GPUImageTwoPassTextureSamplingFilter {

    public PointF VignetteCenter;
    public float VignetteStart;
    public float VignetteEnd;
    public int VignetteCenterLocation;
    public  int VignetteStartLocation;
    public int VignetteEndLocation;
    public float blurSize=1.0f;

    @Override
    public float getBlurSize() {
        return blurSize;
    }

    @Override
    public float getBlurScale() {
        return blurSize;
    }

    @Override
    public void onInit() {
        super.onInit();
        VignetteCenterLocation = GLES20.glGetUniformLocation(programId, "vignetteCenter");
        VignetteStartLocation = GLES20.glGetUniformLocation(programId, "vignetteStart");
        VignetteEndLocation = GLES20.glGetUniformLocation(programId, "vignetteEnd");
        // The uniforms are pushed from the fields only here, during initialization.
        setPoint(VignetteCenterLocation,VignetteCenter);
        setFloat(VignetteStartLocation, VignetteStart);
        setFloat(VignetteEndLocation, VignetteEnd);
    }

    public GPUImageVignetteSingletonBlurFilter(Context context, PointF vignetteCenter, float vignetteStart, float vignetteEnd, float blurSize) {
        // The same vertex/fragment pair is passed for the first and the second pass.
        super(readShaderSource(context, R.raw.vertex_shader_vignette_blur),
                readShaderSource(context, R.raw.fragment_shader_vignette_blur),
                readShaderSource(context, R.raw.vertex_shader_vignette_blur),
                readShaderSource(context, R.raw.fragment_shader_vignette_blur));
        VignetteCenter =  vignetteCenter;
        VignetteStart = vignetteStart;
        VignetteEnd = vignetteEnd;
        this.blurSize = blurSize;
    }

    /**
     * Appends '\n' after every line so the shader keeps its line breaks, for example lines "a" and
     * "b" become "a\nb\n"; returns null if reading fails.
     */
    public static String readShaderSource(Context context, int resourceId) {
        StringBuilder sb = new StringBuilder();
        String line;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resourceId)))) {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * run always ends in a NullPointerException, because throwing null raises one.
     */
    public static class ThrowingRunnable implements Runnable {
        @Override
        public void run() {
            throw null;
        }
    }
}
