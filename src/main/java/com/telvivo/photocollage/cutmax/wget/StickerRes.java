package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.resource.WBImageRes;

/**
 * One sticker: its icon for the grid and its image for the collage, both an asset or a file.
 */
public class StickerRes extends WBImageRes {
}
