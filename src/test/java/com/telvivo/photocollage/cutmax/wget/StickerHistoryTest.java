/*
 * Drives StickerHistory through a save and a fresh load. Picks are counted straight into its
 * history map under JSON keys, then saved, then read back by a new singleton. That singleton must
 * drop entries whose image files are missing and list the rest by count. The loaded history then
 * has to feed the sticker menu, whose first group is HISTORY, and the grid of a StickerActivity
 * opened on that group.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;

/** The sticker history: counts kept in "new_sticker_history", most used first, HISTORY group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerHistoryTest {

    @Before
    public void reset() {
        // Otherwise getInstance returns the object left by an earlier test; clearing it makes the
        // next call load afresh.
        StickerHistory.instance = null;
    }

    /** Counts one pick of a sticker the way the collage does: its JSON is the key, the count the value. */
    private static void countPick(StickerHistory history, String name, String path, String locationType) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("name", "history_" + name);
        attr.put("iconPath", path);
        attr.put("imagePath", path);
        attr.put("locationType", locationType);
        String key = new JSONObject(attr).toString();
        String count = history.history.get(key);
        // A missing key starts at "1"; otherwise the stored string is parsed and incremented, so
        // "2" becomes "3".
        history.history.put(key, count == null ? "1" : "" + (Integer.parseInt(count) + 1));
        // Set by hand because the map is written directly rather than through the class.
        history.isEmpty = false;
    }

    @Test
    public void historyCountsPicksAndListsTheMostUsedFirst() {
        Context context = RuntimeEnvironment.getApplication();
        StickerHistory history = StickerHistory.getInstance(context);
        assertTrue(history.isEmpty);
        countPick(history, "snap_star", "sticker/snap/snap_star.png", "ASSERT");
        for (int i = 0; i < 3; i++) {
            countPick(history, "winter_circle", "sticker/winter/winter_circle.png", "ASSERT");
        }
        // These two point at files that do not exist, one under assets and one on disk, so the
        // reload must drop them.
        countPick(history, "gone", "sticker/snap/no_such.png", "ASSERT");
        countPick(history, "diy_gone", "/no/such/diy_1.png", "CACHE");
        history.save();

        // A new start reads the prefs back and drops the stickers whose files are gone.
        StickerHistory.instance = null;
        StickerHistory loaded = StickerHistory.getInstance(context);
        assertFalse(loaded.isEmpty);
        // Four keys were saved; only the two whose files exist remain.
        assertEquals(2, loaded.history.size());
        List<StickerRes> stickers = loaded.getStickers();
        // winter_circle, picked three times, comes before snap_star, picked once.
        assertEquals("history_winter_circle", stickers.get(0).name);
        assertEquals("history_snap_star", stickers.get(1).name);
        // The locationType string "ASSERT" is read back as the matching enum value.
        assertEquals(WBRes.LocationType.ASSERT, stickers.get(0).imageType);

        // The menu then starts with the HISTORY group, whose grid lists them in that order.
        StickerMenuManager menu = new StickerMenuManager(context, true, true);
        assertEquals(StickerTypeEnum.HISTORY, ((BannerRes) menu.getRes(0)).stickerType);
        assertEquals(StickerTypeEnum.DIY, ((BannerRes) menu.getRes(1)).stickerType);
        // The count equals the number of enum values, so each StickerTypeEnum gives one group
        // here.
        assertEquals(StickerTypeEnum.values().length, menu.getCount());
        // The "StickerTypeEnum" extra opens the activity on the HISTORY group; its grid must hold
        // the two surviving stickers, most used first.
        Intent open = new Intent(context, StickerActivity.class).putExtra("StickerTypeEnum", StickerTypeEnum.HISTORY);
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.sticker_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("history_winter_circle", ((StickerRes) grid.getAdapter().getItem(0)).name);
    }
}
