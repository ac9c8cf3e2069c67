/*
 * Replaces each pixel's rgb with a colour read from the lookup image and keeps the pixel's alpha;
 * the second image must be set to the table before the filter is initialised.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu.normal;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Colour grading through a lookup table, the second image: 512x512 pixels in 8x8 tiles of 64x64.
 * Tile number (row * 8 + column) is the blue level 0..63; inside a tile red runs to the right
 * and green down. Two tiles next to the pixel's blue are read and mixed.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    public GPUImageLookupFilter() {
        // tile() turns a blue level into its tile's corner, and red and green into a texel centre
        // inside that tile. With blue at 0.5 the level is 31.5, so tiles 31 (column 7, row 3) and
        // 32 (column 0, row 4) are read and mixed half and half. high stops at 63 so full blue
        // stays inside the table.
        super(HEADER2
                + "vec2 tile(float level, vec2 redGreen) {\n"
                + "  return vec2(mod(level, 8.0), floor(level / 8.0)) / 8.0 + (redGreen * 63.0 + 0.5) / 512.0;\n"
                + "}\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  float blue = c.b * 63.0;\n"
                + "  float low = floor(blue);\n"
                + "  float high = min(low + 1.0, 63.0);\n"
                + "  gl_FragColor = vec4(mix(texture2D(inputImageTexture2, tile(low, c.rg)).rgb,\n"
                + "                    texture2D(inputImageTexture2, tile(high, c.rg)).rgb, blue - low), c.a);\n"
                + "}\n");
    }
}
