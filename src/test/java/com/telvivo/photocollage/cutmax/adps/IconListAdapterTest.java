package com.telvivo.photocollage.cutmax.adps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutFactory;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.collage.create.SampleLayoutBuilder;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.IconCollageView;
import com.telvivo.photocollage.cutmax.wget.LayoutPuzzleManage;
import com.telvivo.photocollage.cutmax.wget.PuzzleRes;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The template strip: one IconCollageView per template of a photo count, filled with the photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconListAdapterTest {

    @Test
    public void theStripShowsEachTemplateOfAGroup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageConfig.maxShowWidth = 600;
        CollageConfig.maxShowHeight = 600;
        List<PuzzleRes> group = new LayoutPuzzleManage(activity).groups.get(3);
        List<LayoutPuzzle> puzzles = new ArrayList<>();
        for (PuzzleRes res : group) {
            SampleLayoutBuilder builder = new SampleLayoutBuilder(activity, SysConfig.isSmallScreen() ? 55 : 90);
            new LayoutFactory().parseLayout(res.json, builder);
            puzzles.add(builder.puzzle);
        }
        IconListAdapter adapter = new IconListAdapter(activity, puzzles);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (LayoutPuzzle puzzle : puzzles) {
            for (int i = 0; i < 4; i++) {
                Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                photo.eraseColor(colors[i]);
                puzzle.imageLayouts.get(i).setImageBitmap(photo, null, 1f, 1f);
                puzzle.imageLayouts.get(i).setPaddingLayout(CollageConfig.getInstance().scale * 3);
            }
        }
        List<Integer> picked = new ArrayList<>();
        adapter.selectListener = picked::add;
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(strip, new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(activity, 100) * group.size(), ScreenInfoUtil.dip2px(activity, 100)));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        assertEquals(18, strip.getChildCount());
        int side = ScreenInfoUtil.dip2px(activity, SysConfig.isSmallScreen() ? 55 : 90);
        for (int k = 0; k < group.size(); k++) {
            FrameLayout item = (FrameLayout) strip.getChildAt(k);
            IconCollageView icon = (IconCollageView) item.getChildAt(0);
            assertSame(adapter.collageViews.get(k), icon);
            assertEquals(k == 0 ? View.VISIBLE : View.INVISIBLE, icon.selectedMask.getVisibility());
            Bitmap shot = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(shot));
            JSONArray rects = group.get(k).json.getJSONObject("data").getJSONArray("rect");
            assertEquals(4, icon.container.getChildCount());
            for (int i = 0; i < 4; i++) {
                ImageLayout cell = (ImageLayout) icon.container.getChildAt(i);
                JSONArray p = rects.getJSONObject(i).getJSONArray("position");
                assertEquals((int) (side / 1000f * p.getInt(0)), (int) cell.locationRect.left);
                assertEquals((int) (side / 1000f * p.getInt(3)), (int) cell.locationRect.bottom);
                int x = icon.container.getLeft() + cell.getLeft() + cell.getWidth() / 2;
                int y = icon.container.getTop() + cell.getTop() + cell.getHeight() / 2;
                assertEquals(colors[i], shot.getPixel(x, y));
            }
        }

        strip.getChildAt(5).performClick();
        assertEquals(List.of(5), picked);
    }
}
