/*
 * Blurs an ARGB bitmap on the CPU. It copies the pixels into an int array, slides a running sum
 * along every row and then every column, and writes the pixels back. blur owns the two working
 * arrays and swaps their roles between the row pass and the column pass. boxBlur does the
 * averaging along each line, and clamp repeats the edge pixel.
 */
package com.telvivo.photocollage.cutmax.lib.filter.cpu.normal;

import android.graphics.Bitmap;

/**
 * A fast CPU blur: a box blur run horizontally, then vertically, twice, which comes close to a
 * gaussian blur of the given radius.
 */
public class FastBlurFilter {

    /**
     * Blurs src with the given radius in px. With canReuseInBitmap a mutable src is blurred in
     * place and returned; otherwise a mutable copy is blurred.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size int buffers are needed, so memory grows with w times h.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Row pass from pixels into temp: neighbours are 1 apart and rows are w apart.
            boxBlur(pixels, temp, w, h, radius, 1, w);
            // Column pass back into pixels: the length is h, neighbours are w apart and columns
            // are 1 apart, so pixels holds the result again.
            boxBlur(temp, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of every line with its radius neighbours on that line, edges clamped.
     * step is the distance between two pixels of a line, lineStep between two lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, length) * step];
                // The unsigned shift keeps alpha in the range 0 to 255 even when the sign bit is
                // set.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // The window then slides on: the pixel at i minus radius leaves and the pixel at i
                // plus radius plus one enters, both clamped to the ends of the line.
                int leaving = in[start + clamp(i - radius, length) * step];
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Clamping repeats the edge pixel, so windows wider than the line still read valid
        // indices.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
