/*
 * Drives the home screen's two collage buttons through Robolectric and checks which activity each
 * one starts and with which extras. The free-collage path runs in two steps: the button first asks
 * for storage access, and only the answer passed to onRequestPermissionsResult leads to the
 * gallery, or to nothing when access is denied. The template path avoids that round trip by
 * granting the permission to the application beforehand. It then sets a photo count, builds the
 * template list and taps one entry. Every test builds a fresh MainActivity, so no state carries
 * over between tests.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home's collage buttons: the gallery for a free collage, and a template of N photos. */
@RunWith(RobolectricTestRunner.class)
public class HomeCollageButtonsTest {

    /**
     * setup() runs create, start and resume, so the returned screen has its views inflated and its
     * click listeners attached.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void freeCollageAsksForStorageThenOpensTheGallery() {
        MainActivity home = home();
        home.findViewById(R.id.btn_free_collage).performClick();
        // Only the permission request starts: no gallery yet.
        assertEquals(MainActivity.PERMISSION_REQUEST_STORAGE, shadowOf(home).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with this action. Reading
        // it here also removes it from the queue, so the next getNextStartedActivity returns the
        // gallery.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        home.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The free collage sends mode 1 under start_activity_key; 0 is only the fallback for a
        // missing extra.
        assertEquals(1, gallery.getIntExtra("start_activity_key", 0));
    }

    @Test
    public void aDeniedPermissionOpensNothing() {
        MainActivity home = home();
        home.findViewById(R.id.btn_free_collage).performClick();
        // Drains the recorded permission-request activity, so the null check below sees only what
        // the denial starts.
        shadowOf(home).getNextStartedActivity();
        home.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTemplateOfThreePhotosOpensTheGalleryForExactlyThree() {
        // Granted before the activity is built, so the template tap needs no permission answer and
        // the first started activity is the gallery itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = home();
        home.findViewById(R.id.btn_template_collage).performClick();
        assertEquals(View.VISIBLE, home.templatePanel.getVisibility());
        home.photoCountPicker.setValue(3);
        // showTemplates(3) builds the list for three photos, matching the value just set on the
        // picker.
        home.showTemplates(3);
        RecyclerView list = home.templateListView;
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at 1000 x 200 px; without this, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        // Group 3 holds 15 templates, each a thumbnail with three cells.
        assertEquals(15, list.getAdapter().getItemCount());

        // Position 2 is the third template, and the gallery receives that same index as
        // template_number_key.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Mode 5 marks a template start, and max_select_pic_key caps the selection at the
        // template's three cells.
        assertEquals(5, gallery.getIntExtra("start_activity_key", 0));
        assertEquals(3, gallery.getIntExtra("max_select_pic_key", 0));
        assertEquals(2, gallery.getIntExtra("template_number_key", -1));
    }
}
