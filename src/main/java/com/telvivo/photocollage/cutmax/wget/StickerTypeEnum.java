/*
 * Sticker group constants, each pairing a key with an optional asset folder.
 */
package com.telvivo.photocollage.cutmax.wget;

/**
 * The sticker groups. key marks the group as opened in the "STICKER" prefs; category is the asset
 * folder of the group's images. HISTORY and DIY are read from the history and the DIY folder, not
 * from assets.
 */
public enum StickerTypeEnum {
    /**
     * Declaration order is the menu order, because StickerMenuManager walks values() in order.
     */
    HISTORY("history", null),
    /**
     * A null category marks the groups that have no asset folder.
     */
    DIY("diy", null),
    SNAP("snap", "sticker/snap"),
    NEWYEAR("newyear", "sticker/newyear"),
    HALLOWEEN("halloween", "sticker/halloween"),
    WEDDING("wedding", "sticker/wedding"),
    WINTER("winter", "sticker/winter"),
    WINTER_EN("winter_en", "sticker/winter_en");

    public final String key;
    public final String category;

    StickerTypeEnum(String key, String category) {
        this.key = key;
        this.category = category;
    }
}
