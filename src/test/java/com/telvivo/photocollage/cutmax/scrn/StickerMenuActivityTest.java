/*
 * Runs the sticker menu and the sticker picker the way the collage editor uses them, checking the
 * intents each starts and the result each returns. The menu lists DIY first and then the asset
 * groups. Tapping a group starts StickerActivity for a result, while DIY starts the gallery and
 * then CutoutActivity. A picker that answers with result code 4097 leaves its choice in the static
 * StickerSwap fields, and the menu then finishes with 4097 plus the group's index and type.
 * StickerHistory and StickerSwap are static, so reset clears them before every test.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.wget.CutoutActivity;
import com.telvivo.photocollage.cutmax.wget.StickerActivity;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerRes;
import com.telvivo.photocollage.cutmax.wget.StickerSwap;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The sticker screen as the collage opens it: a group, then the grid picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerMenuActivityTest {

    /**
     * Without this, stickers or history left by another test would change the menu's order and the
     * picker's results.
     */
    @Before
    public void reset() {
        StickerHistory.instance = null;
        StickerSwap.selectedKeys = null;
        StickerSwap.stickerMap = null;
    }

    /**
     * Opens the menu the way the editor does: SNAP group, index 0, remove false.
     */
    private StickerMenuActivity openMenu() {
        Intent intent = new Intent().putExtra("StickerTypeEnum", StickerTypeEnum.SNAP)
                .putExtra("stickerIndex", 0).putExtra("remove", false);
        return Robolectric.buildActivity(StickerMenuActivity.class, intent).setup().get();
    }

    /** Opens the menu's group at position, as a tap does, and returns the picker's intent. */
    private Intent openGroup(StickerMenuActivity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.sticker_menu_list);
        // Measure specs of 0 are UNSPECIFIED, so the list takes its natural size. The tall 320 x
        // 2000 layout then binds enough rows for the position asked for.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The menu starts its next screen for a result, so the intent is read from the for-result
        // queue.
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    @Test
    public void twoStickersPickedInOneGroupComeBackAs4097ThroughStickerSwap() {
        StickerMenuActivity menu = openMenu();
        // No history yet: DIY first, then the asset groups, SNAP at 1.
        Intent open = openGroup(menu, 1);
        assertEquals(StickerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(StickerTypeEnum.SNAP, open.getSerializableExtra("StickerTypeEnum"));

        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.sticker_grid);
        // The SNAP group holds three stickers in the assets the test runs with.
        assertEquals(3, grid.getAdapter().getCount());
        String first = ((StickerRes) grid.getAdapter().getItem(0)).name;
        String third = ((StickerRes) grid.getAdapter().getItem(2)).name;
        // Taps on 0, 1 and 2 select three stickers. Tapping 1 again unselects it, leaving 0 and 2,
        // so the counter reads 2.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1); // a second tap takes it back
        assertEquals("2", ((TextView) picker.findViewById(R.id.txt_selected_number)).getText().toString());
        picker.findViewById(R.id.btn_selected).performClick();

        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(4097, shadowPicker.getResultCode());
        // Keys come back in the order they were tapped, without the unselected one.
        assertEquals(Arrays.asList(first, third), StickerSwap.selectedKeys);
        assertTrue(StickerSwap.stickerMap.containsKey(first));
        Bitmap image = StickerSwap.stickerMap.get(third).getImageBitmap();
        // The chosen sticker's image is decoded, here 64 px wide.
        assertEquals(64, image.getWidth());

        // The menu answers its caller with the group's index and type.
        shadowOf(menu).receiveResult(open, 4097, shadowPicker.getResultIntent());
        // A 4097 answer makes the menu finish at once and pass the answer on.
        assertTrue(menu.isFinishing());
        ShadowActivity shadowMenu = shadowOf(menu);
        assertEquals(4097, shadowMenu.getResultCode());
        // The index is that of the tapped group, 1, not the 0 the menu was opened with.
        assertEquals(1, shadowMenu.getResultIntent().getIntExtra("stickerIndex", -1));
        assertEquals(StickerTypeEnum.SNAP, shadowMenu.getResultIntent().getSerializableExtra("StickerTypeEnum"));
    }

    @Test
    public void backFromThePickerGivesNoResultAndKeepsTheMenu() {
        StickerMenuActivity menu = openMenu();
        // Position 2 holds NEWYEAR, the group after SNAP.
        Intent open = openGroup(menu, 2);
        assertEquals(StickerTypeEnum.NEWYEAR, open.getSerializableExtra("StickerTypeEnum"));
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        ((GridView) picker.findViewById(R.id.sticker_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_back_menu).performClick();
        // Back cancels even with a sticker selected, and nothing is written to StickerSwap.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(null, StickerSwap.selectedKeys);

        shadowOf(menu).receiveResult(open, Activity.RESULT_CANCELED, null);
        // A cancelled picker leaves the menu open for another choice.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void thePickerOpenedWithoutATypeListsTheSnapStickers() {
        // With no StickerTypeEnum extra, the picker falls back to SNAP.
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, new Intent()).setup().get();
        assertEquals(StickerTypeEnum.SNAP, picker.stickerType);
        assertEquals(3, ((GridView) picker.findViewById(R.id.sticker_grid)).getAdapter().getCount());
    }

    @Test
    public void diyPicksAPhotoInTheGalleryThenCutsItOut() {
        StickerMenuActivity menu = openMenu();
        // Position 0 is DIY. Instead of a picker it opens the gallery in mode 3, which answers
        // with a single photo.
        Intent gallery = openGroup(menu, 0);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getIntExtra("start_activity_key", 0));

        shadowOf(menu).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("select_single_result_key", "file:///photo.png"));
        // The picked photo's Uri string reaches CutoutActivity unchanged, under "uri".
        Intent cutout = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(CutoutActivity.class.getName(), cutout.getComponent().getClassName());
        assertEquals("file:///photo.png", cutout.getStringExtra("uri"));

        // The cut-out answers 4097 through StickerSwap, and the menu hands it on as DIY.
        shadowOf(menu).receiveResult(cutout, 4097, new Intent());
        // The cut-out's 4097 is passed on with type DIY, even though the menu was opened on SNAP.
        assertEquals(4097, shadowOf(menu).getResultCode());
        assertEquals(StickerTypeEnum.DIY, shadowOf(menu).getResultIntent().getSerializableExtra("StickerTypeEnum"));
    }
}
