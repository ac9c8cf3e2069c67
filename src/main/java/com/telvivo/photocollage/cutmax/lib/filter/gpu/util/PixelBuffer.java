/*
 * Wraps EGL10 to give a renderer a headless drawing target and read its frame back as a Bitmap.
 * The constructor sets up the display, config, ES 2 context and pbuffer in order and makes them
 * current, so later GL calls must come from the same thread. Call setRenderer() once before
 * getBitmap(), because getBitmap() uses the stored renderer. Call destroy() when finished.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An off-screen EGL pbuffer of the given size with an OpenGL ES 2.0 context, current on the
 * thread that builds it. A renderer draws into it and getBitmap() reads the pixels back.
 * Throws IllegalStateException when EGL offers no display or no fitting config.
 */
public class PixelBuffer {
    /**
     * Declared here for use with the EGL10 interface. Paired with 2 in the context attributes, it
     * requests an ES 2.0 context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Value for EGL_RENDERABLE_TYPE, so the chosen config can back an ES 2.0 context.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int width;
    private final int height;
    private final EGL10 egl;
    private final EGLDisplay display;
    private EGLConfig config;
    /**
     * Starts as the EGL "none" value, like surface below, so destroy() can skip objects that were
     * never created when the constructor fails part way.
     */
    private EGLContext context = EGL10.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL10.EGL_NO_SURFACE;
    private GL10 gl;
    private GLSurfaceView.Renderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major and minor version into the two-element array, which is
        // not kept.
        if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
            throw new IllegalStateException("No EGL display");
        }
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for a single config. count[0] reports how many matched, and the first match is
        // used.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] < 1 || configs[0] == null) {
            // Context and surface still hold their "none" values here, so destroy() only unbinds
            // and terminates the display.
            destroy();
            throw new IllegalStateException("No EGL config for an OpenGL ES 2.0 pbuffer");
        }
        config = configs[0];
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        surface = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        // If any of the three steps fails, whatever was created is torn down before throwing.
        if (context == EGL10.EGL_NO_CONTEXT || surface == EGL10.EGL_NO_SURFACE
                || !egl.eglMakeCurrent(display, surface, surface, context)) {
            destroy();
            throw new IllegalStateException("No EGL context or pbuffer");
        }
        // This handle only goes to the renderer callbacks. Readback uses the static GLES20 calls
        // on the current context.
        gl = (GL10) context.getGL();
    }

    /** Lets the renderer set itself up for this buffer's size. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // Same order as GLSurfaceView uses: created, then changed, so the renderer builds its GL
        // objects before it learns the size.
        renderer.onSurfaceCreated(gl, config);
        renderer.onSurfaceChanged(gl, width, height);
    }

    /**
     * Draws one frame and reads it back. GL's first row is the bottom one; the renderer draws
     * the image upside down (flipVertical), so the rows come back in bitmap order.
     */
    public Bitmap getBitmap() {
        renderer.onDrawFrame(gl);
        // Four bytes per RGBA pixel, so a 100x50 buffer takes 20,000 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Reads from the current pbuffer, so this must run on the thread where the context was
        // made current.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Makes copyPixelsFromBuffer start at the first byte.
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 stores bytes in R, G, B, A order in memory, which matches GL_RGBA, so no
        // channel swap is needed.
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public void destroy() {
        // Unbinds first so the surface and context are no longer current when they are released.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (surface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(display, surface);
        }
        if (context != EGL10.EGL_NO_CONTEXT) {
            egl.eglDestroyContext(display, context);
        }
        // After this the display is terminated and this object cannot draw again.
        egl.eglTerminate(display);
    }
}
