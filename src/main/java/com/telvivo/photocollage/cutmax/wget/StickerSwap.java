/*
 * Static, so one set of chosen stickers is shared by every screen at a time.
 */
package com.telvivo.photocollage.cutmax.wget;

import java.util.List;
import java.util.Map;

/**
 * Hands the chosen stickers from the sticker screens (result 4097) to the collage: the names in
 * the order chosen, and each name's sticker.
 */
public class StickerSwap {
    public static List<String> selectedKeys;
    public static Map<String, StickerRes> stickerMap;
}
