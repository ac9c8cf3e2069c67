/*
 * Supplies sticker resources through the WBManager interface, which reads them by index through
 * getCount and getRes. The constructor fills the list once, by sticker type: history entries come
 * from StickerHistory, and DIY entries come from a recursive walk of a folder on external storage.
 * Every other type is read from the asset folder named by the type's category. Asset stickers
 * carry asset paths and DIY stickers carry absolute file paths. The list is never refreshed after
 * construction.
 */
package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.os.Environment;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.resource.manager.WBManager;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerRes;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the StickerRes list for one type: the history, DIY files on external storage, or the
 * asset folder named by type.category.
 */
public class StickerAssetsManager implements WBManager {

    /**
     * Filled only in the constructor; index order is the order in which entries were added.
     */
    public List<StickerRes> stickers;
    public Context context;

    public StickerAssetsManager(Context context, StickerTypeEnum type) {
        this.context = context;
        // With a null type, or with an empty history, stickers ends up null, and getCount and
        // getRes then throw NullPointerException.
        if (type != null) {
            // The history branch replaces this new list with the one StickerHistory returns.
            stickers = new ArrayList<>();

            if (type == StickerTypeEnum.HISTORY) {
                // getInstance is called once for the isEmpty check and once more for the list.
                stickers = StickerHistory.getInstance(context).isEmpty ? null :
                        StickerHistory.getInstance(context).getStickers();
            } else if (type == StickerTypeEnum.DIY) {
                // The folder is the external storage root plus "/" plus the app_name string.
                File fileDir = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/" + context.getResources().getString(R.string.app_name));
                addFilesToList(fileDir, stickers);
            } else {
                try {
                    // For category C and asset a.png, the name is "C_a.png" and both the icon and
                    // image paths are "C/a.png".
                    String[] listName = this.context.getAssets().list(type.category);
                    // Entries follow the order in which the asset listing returns the names.
                    for (String name : listName) {
                        StickerRes res = new StickerRes();
                        res.context = this.context;
                        res.name = type.category + "_" + name;
                        res.iconType = WBRes.LocationType.ASSERT;
                        res.iconFileName = type.category + "/" + name;
                        res.imageFileName = type.category + "/" + name;
                        res.imageType = WBRes.LocationType.ASSERT;
                        stickers.add(res);
                    }
                } catch (IOException e) {
                    // On IOException, the entries added so far are kept.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public WBRes getRes(final int index) {
        // index must run from 0 to getCount() minus 1; outside that range the list throws
        // IndexOutOfBoundsException.
        return stickers.get(index);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    /**
     * Walks directories recursively and skips any whose listFiles returns null. Zero-length files
     * are deleted and not added to the list.
     */
    public final void addFilesToList(final File file, List<StickerRes> list) {
        // Recursion goes as deep as the folders are nested, and entries within one folder follow
        // listFiles order, which is not specified.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) addFilesToList(child, list);
            }
        } else {
            // length() also returns 0 for a file that has vanished since the listing; in that case
            // the delete simply fails.
            if (file.length() == 0) {
                file.delete();
                return;
            }
            String path = file.getAbsolutePath();
            final StickerRes res = new StickerRes();
            res.context = this.context;
            // The name is "diy_" plus the part after the last slash, so ".../s1.png" becomes
            // "diy_s1.png".
            res.name = "diy_" + path.substring(path.lastIndexOf("/") + 1);
            res.iconFileName = path;
            res.imageFileName = path;
            // Icon and image both point to the same file, which is loaded by absolute path and not
            // from assets.
            res.imageType = res.iconType = WBRes.LocationType.CACHE;
            list.add(res);
        }
    }
}
