package com.telvivo.photocollage.cutmax.wget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The gallery's strip of selected photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GallerySelectedListAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Uri photo(String name, int color) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void stripShowsEachPhotoAsASmallThumbnail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(strip);
        List<Uri> uris = new ArrayList<>(List.of(photo("a.png", Color.RED), photo("b.png", Color.BLUE)));
        strip.setAdapter(new GallerySelectedListAdapter(activity, uris));
        shadowOf(Looper.getMainLooper()).idle();

        GallerySelectedListAdapter.SelectedListHolder second =
                (GallerySelectedListAdapter.SelectedListHolder) strip.findViewHolderForAdapterPosition(1);
        for (int i = 0; i < 300 && !(second.bgIconImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap thumbnail = ((BitmapDrawable) second.bgIconImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, thumbnail.getPixel(1, 1));
        assertTrue(thumbnail.getWidth() < 200);
    }
}
