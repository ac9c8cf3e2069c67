/*
 * Implements GLSurfaceView.Renderer around one filter. setImageBitmap stores the bitmap and its
 * size. onDrawFrame, on the GL thread, turns the bitmap into a texture and draws it through the
 * filter with the quad adjustImageScaling last built. The filter is initialised in
 * onSurfaceCreated and told the output size in onSurfaceChanged, which also refits the quad.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.util.Rotation;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one bitmap through a filter: the bitmap becomes a texture at the next frame and is drawn
 * on a quad that fits it into the output with its aspect kept, mirrored by the flips.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    public final GPUImageFilter filter;
    /**
     * Rotation and flips take effect only at the next adjustImageScaling call.
     */
    public Rotation rotation = Rotation.NORMAL;
    public boolean flipHorizontal;
    public boolean flipVertical;

    /**
     * Set by setImageBitmap and cleared in onDrawFrame once uploaded; it stays non-null until the
     * next frame.
     */
    private Bitmap pendingBitmap;
    private boolean recyclePendingBitmap;
    private int textureId = GPUImageFilter.NO_TEXTURE;
    private int imageWidth, imageHeight, outputWidth, outputHeight;
    private FloatBuffer cubeBuffer;
    private FloatBuffer textureBuffer;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
        // Until sizes are known the quad covers the whole output.
        adjustImageScaling();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Needs the new GL context, so the program is built here and not in the constructor.
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (pendingBitmap != null) {
            // The old texture is freed before the new one is made, so replacing the image never
            // holds two textures.
            deleteImage();
            textureId = GPUImageFilter.newTexture(pendingBitmap, null, 0, 0);
            if (recyclePendingBitmap) {
                pendingBitmap.recycle();
            }
            pendingBitmap = null;
        }
        // Draws on every frame, even before any image has arrived; the filter then gets NO_TEXTURE
        // and binds nothing.
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /** The bitmap to draw; with recycle it is recycled once it is a texture. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        pendingBitmap = bitmap;
        recyclePendingBitmap = recycle;
        // bitmap must not be null. Its size is read at once so the quad can be fitted before the
        // upload.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        adjustImageScaling();
    }

    /** Works out the quad and its texture coordinates from the sizes, rotation and flips. */
    public void adjustImageScaling() {
        float width = imageWidth;
        float height = imageHeight;
        float x = 1f, y = 1f;
        if (outputWidth > 0 && outputHeight > 0 && width > 0 && height > 0) {
            // Worked: a 1000x500 image in a 1080x1920 output gives scale min(1.08, 3.84) = 1.08, x
            // = 1 and y = 500 · 1.08 / 1920 ≈ 0.28, a full-width band.
            float scale = Math.min(outputWidth / width, outputHeight / height);
            x = width * scale / outputWidth;
            y = height * scale / outputHeight;
        }
        cubeBuffer = GPUImageFilter.floatBuffer(new float[]{-x, -y, x, -y, -x, y, x, y});
        textureBuffer = GPUImageFilter.floatBuffer(rotation.textureCoordinates(flipHorizontal, flipVertical));
    }

    /** Frees the image texture. */
    public void deleteImage() {
        // The NO_TEXTURE sentinel makes a second call do nothing.
        if (textureId != GPUImageFilter.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = GPUImageFilter.NO_TEXTURE;
        }
    }
}
