/*
 * Robolectric tests for the filter bar hosted in a bare activity. The bar is built from a photo,
 * set as the content view and then driven through its adapter and its RecyclerView holders.
 * Previews are made on worker threads, so the tests poll with short sleeps and main-looper idles
 * until a BitmapDrawable appears. FilterArtManager.instance is static, so it is cleared before
 * each bar is built and again after each test. The helpers read a holder's label, icon and frame
 * colour; the frame is a GradientDrawable tinted with the selected or the normal colour resource.
 */
package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.FilterListAdapter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar in a plain activity: its entries, their previews, a tap and the preselected frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterBarViewTest {

    /** The entries keep this test's previews and context; a later test starts with its own. */
    @After
    public void forgetTheEntries() {
        FilterArtManager.instance = null;
    }

    @Test
    public void listsTheFiltersAndMovesTheFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is cleared again before the bar is built, so that its entries are created
        // against this activity.
        FilterArtManager.instance = null;
        // A photo smaller than the thumbnail, recycled by its owner once the bar is built.
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        FilterBarView bar = new FilterBarView(activity, photo);
        // The bar must not need the caller's bitmap after it is built; the preview checked below
        // must still be usable even though the photo is recycled here.
        photo.recycle();
        List<Integer> taps = new ArrayList<>();
        bar.setListener((WBRes filter, String name, int count, int position) -> taps.add(position));
        activity.setContentView(bar);
        ShadowLooper.idleMainLooper();

        // There are 19 entries: position 0 is the entry labelled "-", and the filters follow it,
        // starting with "A1".
        assertEquals(19, bar.adapter.getItemCount());
        FilterListAdapter.FilterHolder first = holder(bar, 0);
        assertEquals("-", first.nameText.getText().toString());
        assertEquals("A1", holder(bar, 1).nameText.getText().toString());
        // Position 0 starts out selected, so it alone has the selected frame colour, while a row
        // such as position 2 has the normal one.
        assertEquals(frameColor(R.color.filter_frame_selected, bar), color(first));
        assertEquals(frameColor(R.color.filter_frame_normal, bar), color(holder(bar, 2)));

        // Each preview comes back from its worker thread (the thumbnail itself, without GL).
        for (int i = 0; i < 500 && !(holder(bar, 1).iconImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Bitmap preview = ((BitmapDrawable) holder(bar, 1).iconImage.getDrawable()).getBitmap();
        assertFalse(preview.isRecycled());
        // The preview keeps the photo's 100 px width because the photo is already smaller than the
        // thumbnail.
        assertEquals(100, preview.getWidth());

        // A tap passes its adapter position to the listener and moves the selected frame to that
        // row.
        holder(bar, 3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(3), taps);
        assertEquals(frameColor(R.color.filter_frame_selected, bar), color(holder(bar, 3)));

        // selectFilter finds the row by filter type. TONE_WARM is at position 2, so the frame
        // moves there and row 3 goes back to normal.
        bar.selectFilter(GPUFilterType.TONE_WARM);
        ShadowLooper.idleMainLooper();
        assertEquals(2, bar.adapter.selectedPosition);
        assertEquals(frameColor(R.color.filter_frame_selected, bar), color(holder(bar, 2)));
        assertEquals(frameColor(R.color.filter_frame_normal, bar), color(holder(bar, 3)));

        // GRAYSCALE selects position 0, the "-" entry.
        bar.selectFilter(GPUFilterType.GRAYSCALE);
        ShadowLooper.idleMainLooper();
        assertEquals(0, bar.adapter.selectedPosition);
        assertEquals(frameColor(R.color.filter_frame_selected, bar), color(holder(bar, 0)));

        // recycle releases the previews the bar produced, so the preview taken earlier is now
        // recycled.
        bar.recycle();
        assertTrue(preview.isRecycled());
    }

    @Test
    public void aRowScrolledIntoAReusedHolderShowsOnlyItsOwnPreview() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterArtManager.instance = null;
        FilterBarView bar = new FilterBarView(activity, Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        activity.setContentView(bar);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && !(holder(bar, 0).iconImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The holders bound so far are copied into a new list, so the snapshot does not change
        // when rows are rebound.
        List<FilterListAdapter.FilterHolder> shown = new ArrayList<>(bar.adapter.holders);

        // Scrolled to the end, holders of the first rows are bound again to rows whose previews
        // are still being filtered.
        bar.recyclerView.scrollBy(100000, 0);
        FilterListAdapter.FilterHolder reused = null;
        // The search runs backwards from the last row, 18, for a holder still on screen that
        // earlier showed one of the first rows.
        for (int position = 18; reused == null && holder(bar, position) != null; position--) {
            if (shown.contains(holder(bar, position))) {
                reused = holder(bar, position);
            }
        }
        assertNotNull(reused);
        // Just after rebinding, the reused holder's drawable must hold no bitmap at all, rather
        // than the preview of its previous row.
        assertNull(preview(reused));
        for (int i = 0; i < 500 && preview(reused) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // assertSame shows that the late result was applied to this holder for its new row.
        assertSame(bar.bitmap, preview(reused));
    }

    private static Bitmap preview(FilterListAdapter.FilterHolder holder) {
        return ((BitmapDrawable) holder.iconImage.getDrawable()).getBitmap();
    }

    private static FilterListAdapter.FilterHolder holder(FilterBarView bar, int position) {
        return (FilterListAdapter.FilterHolder) bar.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static int color(FilterListAdapter.FilterHolder holder) {
        // The frame colour is the default colour of the GradientDrawable's colour state list.
        return ((GradientDrawable) holder.selectView.getDrawable()).getColor().getDefaultColor();
    }

    private static int frameColor(int colorId, FilterBarView bar) {
        return bar.getContext().getColor(colorId);
    }
}
