/*
 * Chains filters on the GPU so that each one's output becomes the next one's input.
 * Initialisation, size changes and destruction are passed down to every filter in list order. A
 * size change also recreates the two ping-pong framebuffers, which are only made when there are at
 * least two filters. Drawing alternates between those framebuffers for every pass but the last,
 * and the last pass draws into whatever framebuffer was bound on entry. onOutputSizeChanged must
 * run before the first draw with two or more filters, because frameBuffers stays null until then.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.father;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * Runs its filters one after another: each draws into one of two framebuffers and the next reads
 * that texture; the last draws into the framebuffer that was bound when the group was drawn, so a
 * group may hold other groups. An empty group passes the image through.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    /**
     * The passes in draw order; this is the caller's own list, not a copy, and it is iterated
     * afresh on every call.
     */
    public List<GPUImageFilter> filters;
    /**
     * Two buffers as returned by newFrameBuffer: element 0 is bound as the framebuffer and element
     * 1 is read as its texture. Null while there are fewer than two filters.
     */
    private int[][] frameBuffers;
    private final FloatBuffer fullCube = floatBuffer(CUBE);
    private final FloatBuffer identityCoordinates = floatBuffer(TEXTURE_IDENTITY);

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // The old buffers are deleted first, so a resize never keeps the previous size's buffers
        // allocated.
        deleteFrameBuffers();
        if (filters.size() > 1) {
            frameBuffers = new int[][]{newFrameBuffer(width, height), newFrameBuffer(width, height)};
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer textureCoordinates) {
        if (filters.isEmpty()) {
            super.onDraw(textureId, cube, textureCoordinates);
            return;
        }
        // This is read before any rebinding, so the last pass writes to the framebuffer the caller
        // had bound; that is what lets a group be drawn inside another group.
        int target = boundFrameBuffer();
        int input = textureId;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            if (last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
            } else {
                // Pass i writes buffer i % 2 and pass i + 1 reads it, so no pass reads the texture
                // it is writing. With three filters: pass 0 writes buffer 0, pass 1 reads buffer 0
                // and writes buffer 1, and pass 2 reads buffer 1 into the target.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i % 2][0]);
                // Cleared to transparent black, so nothing from the previous frame shows through
                // pixels that a pass leaves untouched.
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            // Only the first pass reads the caller's image with the caller's coordinates; the
            // later ones read a framebuffer texture, which is already the right way round.
            filters.get(i).onDraw(input, i == 0 ? cube : fullCube, i == 0 ? textureCoordinates : identityCoordinates);
            if (!last) {
                input = frameBuffers[i % 2][1];
            }
        }
    }

    @Override
    public void onDestroy() {
        deleteFrameBuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    private void deleteFrameBuffers() {
        if (frameBuffers != null) {
            deleteFrameBuffer(frameBuffers[0]);
            deleteFrameBuffer(frameBuffers[1]);
            frameBuffers = null;
        }
    }
}
