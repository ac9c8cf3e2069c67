/*
 * Runs a separable sampling shader as two draws joined by an intermediate framebuffer. The input
 * is sampled horizontally into that framebuffer, then its texture is sampled vertically into the
 * framebuffer the caller had bound. Initialisation loads the second program or reuses the first. A
 * size change recreates the intermediate framebuffer, and it must happen before the first draw,
 * because onDraw indexes that framebuffer. Subclasses change the step sizes by overriding
 * getBlurSize and getBlurScale.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.father;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A filter drawn in two passes, for separable sampling such as a blur: the first pass samples
 * along x into its own framebuffer, the second along y into the bound one. Each pass gets the
 * step between two samples, in texture units, as "texelWidthOffset" and "texelHeightOffset"
 * (getBlurSize() pixels across, then getBlurScale() pixels down; the other one is 0).
 * When both passes have the same shaders they share one program, so every uniform set through
 * this filter reaches both passes.
 */
public class GPUImageTwoPassTextureSamplingFilter extends GPUImageFilter {
    private final String secondVertexShader;
    private final String secondFragmentShader;
    /**
     * Equal to programId when both passes share shaders; onDestroy relies on that equality so the
     * program is not deleted twice.
     */
    public int secondProgramId;
    /**
     * As returned by newFrameBuffer: element 0 is the framebuffer and element 1 is its texture,
     * which the second pass reads.
     */
    private int[] frameBuffer;
    private final FloatBuffer fullCube = floatBuffer(CUBE);
    private final FloatBuffer identityCoordinates = floatBuffer(TEXTURE_IDENTITY);

    public GPUImageTwoPassTextureSamplingFilter(String firstVertexShader, String firstFragmentShader,
                                                String secondVertexShader, String secondFragmentShader) {
        super(firstVertexShader, firstFragmentShader);
        this.secondVertexShader = secondVertexShader;
        this.secondFragmentShader = secondFragmentShader;
    }

    /** The step of the first pass, in pixels. */
    public float getBlurSize() {
        return 1f;
    }

    /** The step of the second pass, in pixels. */
    public float getBlurScale() {
        return 1f;
    }

    @Override
    public void onInit() {
        super.onInit();
        // A plain string comparison, so shaders that differ only in whitespace still get two
        // programs.
        boolean same = vertexShader.equals(secondVertexShader) && fragmentShader.equals(secondFragmentShader);
        secondProgramId = same ? programId : loadProgram(secondVertexShader, secondFragmentShader);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        deleteFrameBuffer(frameBuffer);
        // Recreated at the output size, which the texel steps in onDraw are computed from, so the
        // intermediate image and the steps agree.
        frameBuffer = newFrameBuffer(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer textureCoordinates) {
        int target = boundFrameBuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(programId);
        // Pending uniform updates run once the first program is current. With a shared program
        // they also hold for the second pass; a separate second program only gets the offsets set
        // below.
        runPendingOnDraw();
        // Dividing by the output size turns pixels into texture units: with getBlurSize() at 1 and
        // a 720-pixel-wide output, samples are 1/720, about 0.00139, apart in x.
        setOffsets(programId, getBlurSize() / outputWidth, 0f);
        drawQuad(programId, textureId, cube, textureCoordinates);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
        GLES20.glUseProgram(secondProgramId);
        setOffsets(secondProgramId, 0f, getBlurScale() / outputHeight);
        // Reads the intermediate texture with the full quad and identity coordinates, because the
        // caller's rotation and flip were already applied in the first pass.
        drawQuad(secondProgramId, frameBuffer[1], fullCube, identityCoordinates);
    }

    private static void setOffsets(int program, float x, float y) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "texelWidthOffset"), x);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "texelHeightOffset"), y);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (secondProgramId != programId) {
            GLES20.glDeleteProgram(secondProgramId);
        }
        deleteFrameBuffer(frameBuffer);
        frameBuffer = null;
    }
}
