/*
 * Creates one texture resource per numbered asset at construction and serves them by position
 * through the WBManager interface. The static instance is shared, and TextDrawer creates it the
 * first time it fills with a texture.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager;

import android.content.Context;

import com.telvivo.photocollage.cutmax.lib.instatextview.resource.TextureRes;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The text textures, from assets text/textures/01.png on; the position is the texture's identity
 * (a text colour index of SysColors.colorCount + position).
 */
public class TextTextureManager implements WBManager {
    public static final int TEXTURE_COUNT = 8;
    public static TextTextureManager instance;
    private final List<TextureRes> resList = new ArrayList<>();

    public TextTextureManager(Context context) {
        for (int i = 1; i <= TEXTURE_COUNT; i++) {
            TextureRes res = new TextureRes();
            res.context = context;
            res.name = "texture" + i;
            res.iconType = WBRes.LocationType.ASSERT;
            // i = 1 gives text/textures/01.png, stored at position 0.
            res.iconFileName = String.format("text/textures/%02d.png", i);
            res.imageType = WBRes.LocationType.ASSERT;
            // The gallery icon and the tiled fill image are the same file.
            res.imageFileName = res.iconFileName;
            resList.add(res);
        }
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }
}
