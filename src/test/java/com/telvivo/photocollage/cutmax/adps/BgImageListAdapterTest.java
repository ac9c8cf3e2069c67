package com.telvivo.photocollage.cutmax.adps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.wget.BgColorImageRes;
import com.telvivo.photocollage.cutmax.wget.BgImageManager;
import com.telvivo.photocollage.cutmax.wget.BgImageRes;
import com.telvivo.photocollage.cutmax.wget.BgResType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Background lists: a category's list in a RecyclerView, a click on a row, and the BgImageRes the
 * panel takes from BgImageManager for that position (as BgImageListView's item listeners do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgImageListAdapterTest {

    private Activity activity;
    private RecyclerView list;
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        BgImageManager.instance = null;
        MyApplication.isLowMemory = false;
        MyApplication.isMidMemory = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BgImageListAdapter show(BgResType type) {
        BgImageListAdapter adapter = new BgImageListAdapter(activity, type);
        adapter.itemClickListener = (parent, view, position, id) -> clicked.add(position);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
        return adapter;
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
    }

    /** Scrolls the row into view, clicks it and returns its holder after the rebind. */
    private BgImageListAdapter.BgListHolder click(int position) {
        list.scrollToPosition(position);
        layout();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
        return (BgImageListAdapter.BgListHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickingAColourHandsThatColourOrSwatch() {
        BgImageListAdapter adapter = show(BgResType.COLOR);
        BgImageManager manager = BgImageManager.getInstance(activity);

        BgImageListAdapter.BgListHolder row = click(3);
        assertEquals(List.of(3), clicked);
        assertEquals(3, adapter.selectedPosition);
        assertEquals(View.VISIBLE, row.maskView.getVisibility());
        BgColorImageRes colour = (BgColorImageRes) manager.getResByType(3, BgResType.COLOR);
        assertEquals("C4", colour.name);
        assertEquals("C4", row.nameText.getText().toString());
        Bitmap image = colour.getImageBitmap();
        assertEquals(10, image.getWidth());
        assertEquals(Color.parseColor("#FF4081"), image.getPixel(9, 9));

        // A swatch: a plain BgImageRes labelled with its altName, showing its own JPEG.
        BgImageListAdapter.BgListHolder swatchRow = click(6);
        assertEquals(View.INVISIBLE, ((BgImageListAdapter.BgListHolder) list.findViewHolderForAdapterPosition(3)).maskView.getVisibility());
        BgImageRes swatch = (BgImageRes) manager.getResByType(6, BgResType.COLOR);
        assertEquals(BgImageRes.class, swatch.getClass());
        assertEquals("C16", swatch.name);
        assertEquals("C7", swatchRow.nameText.getText().toString());
        Bitmap asset = BitmapUtil.decodeAsset(activity.getResources(), "backgrounds/icon/img_bg_11.jpg");
        assertEquals(asset.getPixel(0, 0), swatch.getImageBitmap().getPixel(5, 5));
        assertEquals(asset.getPixel(0, 0), ((android.graphics.drawable.BitmapDrawable) swatchRow.iconImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void eachCategoryListsItsEntriesAndEveryNamedAssetDecodes() {
        int[] expected = {21, 1, 0, 12, 10, 13, 9, 10, 8, 10};
        BgResType[] types = {BgResType.COLOR, BgResType.IMAGE, BgResType.TILE, BgResType.TEXTURE, BgResType.WATERCOLOR,
                BgResType.LOVE, BgResType.KIMO, BgResType.RUSH, BgResType.TRIANGLE, BgResType.MOUTH};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].name(), expected[i], new BgImageListAdapter(activity, types[i]).getItemCount());
        }
        assertEquals(0, new BgImageListAdapter(activity, BgResType.MAGBG).getItemCount());

        BgImageManager manager = BgImageManager.getInstance(activity);
        assertEquals(94, manager.getCount());
        for (int i = 0; i < manager.getCount(); i++) {
            BgImageRes res = (BgImageRes) manager.getRes(i);
            assertNotNull(res.name, res.getIconBitmap());
            if (i > 0) assertNotNull(res.name, res.getImageBitmap());
        }
        // "bg_blur" has no image of its own: the editor blurs a photo instead.
        assertEquals("bg_blur", manager.getRes(0).name);
        assertNull(((BgImageRes) manager.getRes(0)).getImageBitmap());

        // T12 is a texture whose image is a separate tile file, not its icon.
        WBRes t12 = manager.findByName("T12");
        Bitmap tile = BitmapUtil.decodeAsset(activity.getResources(), "backgrounds/tile/image/tile_27.jpg");
        assertEquals(tile.getPixel(0, 0), ((BgImageRes) t12).getImageBitmap().getPixel(100, 100));
        assertTrue(tile.getPixel(0, 0) != t12.getIconBitmap().getPixel(0, 0));
        // Names are not unique: T1 finds the texture, not the triangle entry.
        assertSame(BgResType.TEXTURE, ((BgImageRes) manager.findByName("T1")).resType);
    }

    @Test
    public void lowMemoryDevicesGetSmallerTilesAndSampledIcons() {
        BgImageManager manager = BgImageManager.getInstance(activity);
        BgImageRes love = (BgImageRes) manager.getResByType(0, BgResType.LOVE);
        BgImageRes swatch = (BgImageRes) manager.getResByType(5, BgResType.COLOR);

        MyApplication.isMidMemory = true;
        assertEquals(16, love.getIconBitmap().getWidth());
        assertEquals(32, swatch.getImageBitmap().getWidth());

        MyApplication.isLowMemory = true;
        assertEquals(8, love.getIconBitmap().getWidth());
        assertEquals(16, swatch.getImageBitmap().getWidth());
        Bitmap bg = love.getImageBitmap();
        assertEquals(600, bg.getWidth());
        assertEquals(750, bg.getHeight());
    }
}
