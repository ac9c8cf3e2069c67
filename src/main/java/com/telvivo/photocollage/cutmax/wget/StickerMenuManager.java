/*
 * Builds the sticker-group list once, in the constructor, by walking StickerTypeEnum in
 * declaration order and skipping the groups ruled out by the flags or by an empty history.
 * getCount and getRes then serve that fixed list.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker groups of the menu, as BannerRes: the history first while it holds stickers, then
 * the DIY stickers when allowed, then the asset groups in enum order.
 */
public class StickerMenuManager implements WBManager {
    public List<WBRes> resList = new ArrayList<>();

    public StickerMenuManager(Context context, boolean allowClipArt, boolean withHistory) {
        for (StickerTypeEnum type : StickerTypeEnum.values()) {
            if (type == StickerTypeEnum.HISTORY) {
                // The history is read only here, so stickers added later do not add the group to
                // an existing list.
                if (!withHistory || StickerHistory.getInstance(context).getStickers().size() == 0) {
                    continue;
                }
            } else if (type == StickerTypeEnum.DIY && !allowClipArt) {
                continue;
            }
            BannerRes res = new BannerRes();
            res.context = context;
            res.name = type.key;
            // Icon and image share one asset path, for example "sticker/icons/snap.png" for SNAP.
            res.iconFileName = "sticker/icons/" + type.key + ".png";
            res.iconType = WBRes.LocationType.ASSERT;
            res.imageFileName = res.iconFileName;
            res.imageType = WBRes.LocationType.ASSERT;
            res.stickerType = type;
            resList.add(res);
        }
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // index must be below getCount; the list does not wrap.
        return resList.get(index);
    }
}
