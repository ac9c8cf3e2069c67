/*
 * Keeps a usage count per sticker in the new_sticker_history preferences, where each key is a JSON
 * string giving the sticker's name, icon path, image path and location type, and each value is the
 * count as decimal text. getInstance creates one shared instance and first stores the context the
 * constructor reads. Loading drops entries whose image can no longer be found or whose key fails
 * to parse, then writes the pruned map back. getStickers rebuilds the entries as StickerRes
 * objects, most used first, and save persists the map.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerHistory {
    public static StickerHistory instance;
    /**
     * Static and replaced on every getInstance call; the constructor, getStickers and save all
     * read it.
     */
    public static Context appContext;
    public HashMap<String, String> history;
    public boolean isEmpty;
    /**
     * Limit on how many parsed entries getStickers walks through; set to 30 in the constructor.
     */
    public int maxCount;

    /**
     * Orders map entries by their parsed count, highest first; a value that is not an integer
     * string makes parseInt throw NumberFormatException out of the sort.
     */
    public class SortByNumber implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            Map.Entry firstEntry = (Map.Entry) first;
            Map.Entry secondEntry = (Map.Entry) second;
            int firstCount = Integer.parseInt((String) firstEntry.getValue());
            int secondCount = Integer.parseInt((String) secondEntry.getValue());
            // For counts 7 and 3 this returns -1, so the entry with 7 sorts before the entry with
            // 3.
            return firstCount > secondCount ? -1 : firstCount < secondCount ? 1 : 0;
        }
    }

    public StickerHistory() {
        this.maxCount = 30;
        // getAll returns every stored pair; the values must be Strings, since save and the
        // comparator cast them to String.
        this.history = (HashMap) appContext.getSharedPreferences("new_sticker_history", Context.MODE_PRIVATE).getAll();
        // An empty store is replaced by a fresh map and flagged isEmpty, and the constructor
        // returns without pruning or saving.
        if (this.history.size() == 0) {
            this.history = new HashMap();
            this.isEmpty = true;
            return;
        }
        ArrayList staleKeys = new ArrayList();
        for (String key : this.history.keySet()) {
            AssetManager assets = appContext.getResources().getAssets();
            InputStream inputStream = null;
            try {
                JSONObject json = new JSONObject(key);
                String imagePath = json.getString("imagePath");
                // CACHE images are checked as files on disk; any other type is opened from the
                // app's assets, where a missing file makes open throw, which lands in the catch
                // below.
                if (json.getString("locationType").equals("CACHE")) {
                    if (!new File(imagePath).exists()) {
                        staleKeys.add(key);
                    }
                } else {
                    inputStream = assets.open(imagePath);
                    if (inputStream == null) {
                        staleKeys.add(key);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                // A key that is not valid JSON, lacks imagePath or locationType, or names an asset
                // that cannot be opened is marked stale.
                staleKeys.add(key);
                if (inputStream == null) {
                    continue;
                } else {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }
        // Stale keys are removed after the loop so the key set is not changed while it is being
        // iterated.
        Iterator it = staleKeys.iterator();
        while (it.hasNext()) {
            this.history.remove((String) it.next());
        }
        if (this.history.size() == 0) {
            this.isEmpty = true;
        }
        // The pruned map is written back so the dropped keys leave the preferences as well.
        save();
    }

    public List<StickerRes> getStickers() {
        List entries = new ArrayList();
        for (Map.Entry<String, String> entry : this.history.entrySet()) {
            entries.add(entry);
        }
        // Sorted before conversion so the returned list runs from most used to least used.
        Collections.sort(entries, new SortByNumber());
        List<StickerRes> stickers = new ArrayList();
        int i = 0;
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            try {
                JSONObject json = new JSONObject((String) entry.getKey());
                String name = json.getString("name");
                String iconPath = json.getString("iconPath");
                String imagePath = json.getString("imagePath");
                String locationName = json.getString("locationType");
                WBRes.LocationType locationType = WBRes.LocationType.ASSERT;
                if (locationName != null && locationName.equals("CACHE")) {
                    locationType = WBRes.LocationType.CACHE;
                }
                StickerRes stickerRes = new StickerRes();
                stickerRes.context = appContext;
                stickerRes.name = name;
                stickerRes.iconFileName = iconPath;
                stickerRes.iconType = locationType;
                stickerRes.imageFileName = imagePath;
                stickerRes.imageType = locationType;
                // Asset entries are always kept; CACHE entries only while their image file still
                // exists.
                if (!locationName.equals("CACHE") || (locationName.equals("CACHE") && new File(imagePath).exists())) {
                    stickers.add(stickerRes);
                }
                // The counter advances for every parsed entry, kept or not; when i reaches 29 the
                // loop stops after the 30th, so at most 30 entries are examined and fewer may be
                // returned.
                int next = i + 1;
                if (i == this.maxCount - 1) {
                    break;
                }
                i = next;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stickers;
    }

    public void save() {
        // Cleared first, so keys dropped from history leave the prefs too.
        SharedPreferences.Editor edit = appContext.getSharedPreferences("new_sticker_history", Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry entry : this.history.entrySet()) {
            edit.putString((String) entry.getKey(), (String) entry.getValue());
        }
        edit.commit();
    }

    /**
     * The context must be non-null on the first call, since the constructor reads appContext;
     * later calls only replace the stored context and return the same instance.
     */
    public static StickerHistory getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new StickerHistory();
        }
        return instance;
    }
}
