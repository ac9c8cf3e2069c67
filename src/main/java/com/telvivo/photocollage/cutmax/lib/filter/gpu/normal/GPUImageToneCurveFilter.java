/*
 * Maps each pixel through tone curves that are held in a 256x1 texture.
 * setFromCurveFileInputStream only stores the curve file's bytes. At initialisation those bytes
 * are parsed according to the file type set by then, and become three per-channel tables. The
 * tables are the red, green and blue bytes of the texture, which is bound on unit 3 around every
 * draw. Subclasses can supply their own fragment shader through the protected constructor and call
 * toneCurve from FUNCTIONS.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import android.opengl.GLES20;

import com.telvivo.photocollage.cutmax.lib.filter.cpu.util.ACVFileReader;
import com.telvivo.photocollage.cutmax.lib.filter.cpu.util.DATFileReader;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Tone curves from a curve file: a Photoshop .acv (the default) or a .dat table file. Each
 * channel goes through its own curve and then through the composite RGB curve. The curves become
 * a 256x1 texture, read at the centre of the texel of the channel value. Without a file the
 * curves keep the image.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /**
     * Moves a 0..1 channel to the centre of its texel: a channel of 100/255 gives x = 100.5/256,
     * the centre of texel 100, so the table entry for level 100 is read. Each channel reads its
     * own component of the texel.
     */
    public static final String FUNCTIONS = ""
            + "uniform sampler2D toneCurveTexture;\n"
            + "vec3 toneCurve(vec3 c) {\n"
            + "  vec3 x = (c * 255.0 + 0.5) / 256.0;\n"
            + "  return vec3(texture2D(toneCurveTexture, vec2(x.r, 0.5)).r,\n"
            + "              texture2D(toneCurveTexture, vec2(x.g, 0.5)).g,\n"
            + "              texture2D(toneCurveTexture, vec2(x.b, 0.5)).b);\n"
            + "}\n";

    /** "acv" or "dat": how the curve file is read. */
    public String curveFileType = "acv";
    /** The curve file's bytes, read as curves only when the filter is set up, once its type is known. */
    public byte[] curveFile;
    /**
     * Stays NO_TEXTURE until the filter is initialised, and is reset to it on destruction.
     */
    public int toneCurveTextureId = NO_TEXTURE;

    public GPUImageToneCurveFilter() {
        this(HEADER + FUNCTIONS
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(toneCurve(c.rgb), c.a);\n"
                + "}\n");
    }

    protected GPUImageToneCurveFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    /** Reads the curve file, which may come before or after setCurveFileType. */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        // try-with-resources closes the stream even when a read fails, and a failure leaves
        // curveFile as it was.
        try (InputStream in = input) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            curveFile = bytes.toByteArray();
        }
    }

    public void setCurveFileType(String type) {
        curveFileType = type;
    }

    /**
     * The red, green and blue tables (256 levels each, 0..255) of the curve file: a channel
     * curve, then the composite curve.
     */
    public int[][] getCurveTables() throws IOException {
        int[][] curves;
        if (curveFile == null) {
            // Four identity curves when no file was given, so every table maps level i to i.
            curves = new int[4][256];
            for (int[] curve : curves) {
                for (int i = 0; i < 256; i++) {
                    curve[i] = i;
                }
            }
        } else if ("dat".equals(curveFileType)) {
            curves = DATFileReader.read(new ByteArrayInputStream(curveFile));
        } else {
            curves = ACVFileReader.read(new ByteArrayInputStream(curveFile));
        }
        int[][] tables = new int[3][256];
        for (int channel = 0; channel < 3; channel++) {
            for (int i = 0; i < 256; i++) {
                // The channel curve is applied first and the composite curve, at index 0, after
                // it: if red maps 100 to 120 and the composite maps 120 to 130, red's entry 100 is
                // 130. Every curve value must lie in 0..255, or the composite lookup throws
                // ArrayIndexOutOfBoundsException.
                tables[channel][i] = curves[0][curves[channel + 1][i]];
            }
        }
        return tables;
    }

    @Override
    public void onInitialized() {
        int[][] tables;
        try {
            // Parsing happens here, not when the file is given, so the curve file and its type can
            // be set in either order before initialisation.
            tables = getCurveTables();
        } catch (IOException e) {
            // An unreadable file makes initialisation fail instead of drawing without a curve
            // texture.
            throw new IllegalStateException("Unreadable " + curveFileType + " curve file", e);
        }
        ByteBuffer texture = ByteBuffer.allocateDirect(256 * 4);
        for (int i = 0; i < 256; i++) {
            // Four bytes per level, in RGBA order with alpha 255. The cast keeps the low 8 bits,
            // so 255 is stored as the byte -1 and still reads back as 255 in the texture.
            texture.put((byte) tables[0][i]).put((byte) tables[1][i]).put((byte) tables[2][i]).put((byte) 255);
        }
        // Rewound so the upload starts at the first texel and not at the end, where the puts left
        // the buffer.
        texture.position(0);
        toneCurveTextureId = newTexture(null, texture, 256, 1);
    }

    @Override
    protected void onDrawArraysPre(int program) {
        // Unit 3 here must match the 3 given to the sampler uniform below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "toneCurveTexture"), 3);
    }

    @Override
    protected void onDrawArraysAfter(int program) {
        // Unbinds unit 3 and makes unit 0 active again for whatever draws next.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        // Reset so that a repeated destroy does not delete the texture twice.
        if (toneCurveTextureId != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{toneCurveTextureId}, 0);
            toneCurveTextureId = NO_TEXTURE;
        }
    }
}
