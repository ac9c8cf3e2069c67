/*
 * Extends the single-image filter with a second texture that is sampled next to the first. The
 * second bitmap is uploaded when the filter is initialised. On each draw, its coordinates and
 * texture are attached just before the quad is drawn and detached just after, using texture unit
 * 3, and unit 0 is made active again afterwards. The vertex shader passes both coordinate sets
 * through unchanged, and blendShader builds fragment shaders that mix the two images.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.util.Rotation;

import java.nio.FloatBuffer;

/**
 * A filter with a second image, secondBitmap, read in the shader as "inputImageTexture2" at
 * "textureCoordinate2". The second image always covers the whole output. Without a second
 * bitmap the shader reads black.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    /**
     * Positions pass through untouched, so the cube coordinates must already be in clip space;
     * only x and y of each texture coordinate reach the fragment shader.
     */
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n"
            + "  textureCoordinate2 = inputTextureCoordinate2.xy;\n"
            + "}\n";

    /** The start of a fragment shader that reads both images. */
    public static final String HEADER2 = HEADER
            + "varying vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture2;\n";

    /**
     * Only read by onInitialized, so a new bitmap reaches the GPU at the next initialisation.
     */
    public Bitmap secondBitmap;
    /**
     * Stays NO_TEXTURE until a bitmap has been uploaded; while it does, unit 3 is bound to texture
     * 0.
     */
    public int secondTextureId = NO_TEXTURE;
    /**
     * Starts as the unrotated, unflipped coordinates, and setRotation replaces the whole buffer.
     */
    private FloatBuffer secondCoordinates = floatBuffer(Rotation.NORMAL.textureCoordinates(false, false));

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    /**
     * A blend shader: base is the image, over the second image; the formula gives the blended
     * rgb, which is laid over the image by the second image's alpha. functions are GLSL helpers.
     */
    public static String blendShader(String functions, String formula) {
        // For example, a formula of base.rgb * over.rgb gives a multiply blend. Where over.a is 0
        // the image is unchanged, where it is 1 the clamped blend replaces it, and the image's own
        // alpha is always kept.
        return HEADER2 + functions
                + "void main() {\n"
                + "  vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "  vec3 blended = " + formula + ";\n"
                + "  gl_FragColor = vec4(mix(base.rgb, clamp(blended, 0.0, 1.0), over.a), base.a);\n"
                + "}\n";
    }

    /** Sets the second image; a null bitmap leaves the filter without one. */
    public void setBitmap(final Bitmap bitmap) {
        secondBitmap = bitmap;
    }

    /** How the second image lies on the output, as the renderer turns the first. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Takes effect on the next draw, because onDrawArraysPre reads this field every time.
        secondCoordinates = floatBuffer(rotation.textureCoordinates(flipHorizontal, flipVertical));
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        uploadSecondBitmap();
    }

    private void uploadSecondBitmap() {
        if (secondBitmap == null || secondBitmap.isRecycled()) {
            return;
        }
        // A texture left from an earlier initialisation is deleted first, so re-initialising does
        // not pile up GPU textures.
        if (secondTextureId != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
        }
        secondTextureId = newTexture(secondBitmap, null, 0, 0);
    }

    @Override
    protected void onDrawArraysPre(int program) {
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        // Rewound on each draw because the GL call reads from the buffer's current position.
        secondCoordinates.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, secondCoordinates);
        GLES20.glEnableVertexAttribArray(coordinate);
        // The second image sits on unit 3, and the uniform below tells the sampler that same
        // number, so the two must always change together.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId == NO_TEXTURE ? 0 : secondTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture2"), 3);
    }

    @Override
    protected void onDrawArraysAfter(int program) {
        // Undoes onDrawArraysPre: the attribute is disabled so later programs do not read it, unit
        // 3 is unbound, and unit 0 is made active again.
        GLES20.glDisableVertexAttribArray(GLES20.glGetAttribLocation(program, "inputTextureCoordinate2"));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a later initialisation uploads afresh instead of deleting a texture that is
        // already gone.
        if (secondTextureId != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
            secondTextureId = NO_TEXTURE;
        }
    }
}
