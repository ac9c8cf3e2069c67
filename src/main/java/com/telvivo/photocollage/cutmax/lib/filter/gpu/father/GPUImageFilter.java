/*
 * Sets the lifecycle every filter follows. Construction only stores the shader sources. init(), on
 * the GL thread with a current context, compiles the program and then lets onInitialized queue
 * uniforms. onOutputSizeChanged records the size and queues texelSize. Each onDraw binds the
 * program, runs the queued GL calls in order and draws a four-vertex strip, and destroy() deletes
 * the program before calling onDestroy. Static helpers build the buffers, programs, textures and
 * framebuffers that multi-pass filters need.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One OpenGL ES 2.0 program drawn over the input texture "inputImageTexture"; the no-argument
 * filter passes the image through. A subclass gives its fragment shader and sends its uniforms
 * in onInitialized(). The uniform setters queue their GL call until the next draw, when the
 * program is bound, so they may be called at any time on any thread.
 * A fragment shader may declare "uniform vec2 texelSize": it receives the size of one output
 * pixel in texture units.
 */
public class GPUImageFilter {
    /**
     * Marks "no texture": drawQuad binds nothing for it, and the renderer holds it until an image
     * is uploaded.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Passes position through untouched, so quad coordinates are already in clip space (-1 to 1);
     * the xy of the texture coordinate goes on to the fragment stage.
     */
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";

    /** The start of every fragment shader that reads the input image (high precision where there is). */
    public static final String HEADER = ""
            + "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
            + "precision highp float;\n"
            + "#else\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n";

    public static final String FRAGMENT_SHADER = HEADER
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    /** The whole output as a triangle strip: bottom left, bottom right, top left, top right. */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates that keep an output texture as it is drawn (for passes between FBOs). */
    public static final float[] TEXTURE_IDENTITY = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final String vertexShader;
    public final String fragmentShader;
    /**
     * Zero until init. destroy deletes the program but leaves the old name here.
     */
    public int programId;
    public int outputWidth;
    public int outputHeight;
    /**
     * Set by init once the program links; destroy uses it to skip filters that never built
     * anything.
     */
    public boolean isInitialized;
    /**
     * GL calls waiting for the next draw. Both adding and draining lock on this list.
     */
    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();

    public GPUImageFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        // Makes no GL calls, so a filter may be built off the GL thread.
        this.fragmentShader = fragmentShader;
    }

    /** Builds the program on the GL thread, then lets the filter send its uniforms. */
    public final void init() {
        // The method is final so the order stays fixed: the program exists and isInitialized is
        // true before a subclass queues its uniforms. If loadProgram throws, isInitialized stays
        // false.
        onInit();
        isInitialized = true;
        onInitialized();
    }

    public void onInit() {
        programId = loadProgram(vertexShader, fragmentShader);
    }

    public void onInitialized() {
    }

    /** Frees the GL objects; a filter that was never initialised has none, so nothing happens. */
    public void destroy() {
        if (!isInitialized) {
            return;
        }
        isInitialized = false;
        GLES20.glDeleteProgram(programId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // Queued, so the value reaches the program at the next draw. For 1080x1920 it is about
        // (0.000926, 0.000521); a zero size gives Infinity, because float division does not throw.
        setUniform("texelSize", 1f / width, 1f / height);
    }

    /** Draws the texture through this filter into the bound framebuffer. */
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer textureCoordinates) {
        // The program is bound before the queued calls run, because glUniform* writes to the
        // program currently in use.
        GLES20.glUseProgram(programId);
        runPendingOnDraw();
        drawQuad(programId, textureId, cube, textureCoordinates);
    }

    /** One draw of the quad with the given program, input texture on unit 0. */
    protected void drawQuad(int program, int textureId, FloatBuffer cube, FloatBuffer textureCoordinates) {
        // Looked up by name on each draw, so every vertex shader must use the attribute names of
        // VERTEX_SHADER.
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // glVertexAttribPointer reads from the buffer's current position, so the position is reset
        // to 0; each vertex is two tightly packed floats, four vertices in all.
        cube.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(position);
        textureCoordinates.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates);
        GLES20.glEnableVertexAttribArray(coordinate);
        if (textureId != NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        }
        // Hooks around the draw, called with the program still bound.
        onDrawArraysPre(program);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawArraysAfter(program);
        // Arrays and texture are released so the next filter's draw starts from a known state.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Binds extra textures and attributes just before the draw. */
    protected void onDrawArraysPre(int program) {
    }

    protected void onDrawArraysAfter(int program) {
    }

    /** How strongly the effect applies, for the filters that have such a setting. */
    public void setIntensity(float intensity) {
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.add(runnable);
        }
    }

    protected void runPendingOnDraw() {
        synchronized (pendingOnDraw) {
            // Drained while holding the lock, so a setter on another thread waits until this
            // draw's calls are done. A later set of the same uniform wins, because it runs after
            // the earlier one.
            while (!pendingOnDraw.isEmpty()) {
                pendingOnDraw.removeFirst().run();
            }
        }
    }

    public void setFloat(final int location, final float value) {
        // The location comes from the caller and must belong to the program bound at draw time.
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    public void setPoint(final int location, final PointF point) {
        // The coordinates are copied now, so changing the PointF afterwards leaves the queued
        // value as it was.
        final float x = point.x, y = point.y;
        runOnDraw(() -> GLES20.glUniform2f(location, x, y));
    }

    /** Sets a float, vec2, vec3 or vec4 uniform by name; a name the shader lacks is ignored by GL. */
    protected void setUniform(final String name, final float... values) {
        // Copied so that later edits to the caller's array, such as a colour field, do not change
        // the queued value.
        final float[] v = values.clone();
        runOnDraw(() -> {
            int location = GLES20.glGetUniformLocation(programId, name);
            // The value count picks the GL call; more than four values send only the first four.
            switch (v.length) {
                case 1: GLES20.glUniform1f(location, v[0]); break;
                case 2: GLES20.glUniform2f(location, v[0], v[1]); break;
                case 3: GLES20.glUniform3f(location, v[0], v[1], v[2]); break;
                default: GLES20.glUniform4f(location, v[0], v[1], v[2], v[3]); break;
            }
        });
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // A direct, native-order buffer with four bytes per float, as GL expects; the position
        // goes back to 0 so readers start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Compiles and links a program; a shader that does not compile throws with GL's log. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Attached shaders are only flagged for deletion, so the linked program keeps working and
        // they are freed along with it.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            // The log is read before the program is deleted, then the failure is thrown.
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("Program does not link: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Shader does not compile: " + log);
        }
        return shader;
    }

    /** A linear, edge-clamped texture with the given pixels: a bitmap, or RGBA bytes of width x height. */
    public static int newTexture(Bitmap bitmap, ByteBuffer rgba, int width, int height) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        // Linear filtering without mipmaps and edge clamping are what OpenGL ES 2.0 requires for a
        // texture whose sides are not powers of two. Other settings would leave such a texture
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The new texture is still bound on the active unit when this returns. A bitmap supplies
        // its own size and width and height are ignored. With no bitmap and a null buffer, GL
        // reserves storage without filling it, which newFrameBuffer relies on.
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        }
        return id[0];
    }

    /** A framebuffer with an empty texture of the given size attached: {framebuffer, texture}. */
    public static int[] newFrameBuffer(int width, int height) {
        // The current binding is saved and restored at the end, so making a framebuffer in the
        // middle of a pass does not move the draw target.
        int bound = boundFrameBuffer();
        int texture = newTexture(null, null, width, height);
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Level 0 of the texture becomes the colour target, so whatever is drawn into this
        // framebuffer can later be sampled as a texture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bound);
        // deleteFrameBuffer relies on this layout: index 0 is the framebuffer, index 1 its
        // texture.
        return new int[]{frameBuffer[0], texture};
    }

    public static void deleteFrameBuffer(int[] frameBuffer) {
        // Null is ignored. The texture name is read from offset 1 of the same array.
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameBuffer, 1);
        }
    }

    /** The framebuffer bound now, where a filter that draws in several passes puts its result. */
    public static int boundFrameBuffer() {
        int[] bound = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        // Zero means the default on-screen framebuffer.
        return bound[0];
    }
}
