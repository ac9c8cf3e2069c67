/*
 * Starts the real GalleryActivity over rows seeded in FakeMediaStore and drives it as a user
 * would. It taps the first fragment's grid, clicks the selection strip and buttons, answers camera
 * permission and capture results, and sends a raw touch to back. open waits for the first grid to
 * load before any tap, and tap idles the main looper afterwards so selection updates land before
 * the asserts. The start_activity_key extra picks the mode: absent for free picking into the
 * collage editor, 3 for returning one URI, 5 for a template that caps the count.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static com.telvivo.photocollage.cutmax.scrn.GalleryFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The gallery screen: folder tabs, picking, the selection strip, the camera, and its three start modes. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentResolver resolver;
    private String root;

    @Before
    public void setUp() throws Exception {
        FakeMediaStore.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Paths only need to be unique and under this folder; these tests never write the image
        // files themselves.
        root = tmp.getRoot().getPath();
    }

    private Uri image(String path, long dateAdded) {
        // Only images over 100000 bytes give a folder tab.
        return FakeMediaStore.addImage(resolver, root + path, dateAdded, 200_000);
    }

    private GalleryActivity open(Intent extras) throws Exception {
        // The extras are copied into an intent aimed at GalleryActivity, and setup runs the
        // activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtras(extras);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The grid's cursor arrives asynchronously, so waitUntil polls until the first fragment
        // exists and has its adapter.
        waitUntil(() -> !gallery.fragments.isEmpty() && gallery.fragments.get(0).adapter != null);
        return gallery;
    }

    private static void tap(GalleryActivity gallery, int position) {
        GridView grid = gallery.fragments.get(0).gridView;
        // getChildAt(position) matches the adapter position only while the grid is scrolled to the
        // top, which holds for these few rows.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsPerFolderThenPickTwoAndNextOpensTheEditorWithTheirUris() throws Exception {
        // Both rows are 200000 bytes, over the tab threshold; the Tiny row at 50000 is still
        // listed in "all" but gets no tab.
        Uri camera = image("/DCIM/Camera/a.jpg", 100);
        Uri other = image("/Pictures/Other/b.jpg", 200);
        FakeMediaStore.addImage(resolver, root + "/Tiny/c.jpg", 300, 50_000);
        GalleryActivity gallery = open(new Intent());

        List<String> tabs = new ArrayList<>();
        // Tab labels are read from the strip's child views in order, so the list also checks the
        // tab order.
        for (int i = 0; i < gallery.tabStrip.tabsContainer.getChildCount(); i++) {
            tabs.add(((TextView) gallery.tabStrip.tabsContainer.getChildAt(i)).getText().toString());
        }
        // The DCIM folder comes first after "all", though the other folder holds the newer image.
        assertEquals(List.of("all", "Camera", "Other"), tabs);

        assertEquals(View.GONE, gallery.nextButton.getVisibility());
        // Position 1 is b in Other and position 2 is a in Camera, so the selection follows tap
        // order, not date order.
        tap(gallery, 1); // "all" is newest first: Tiny, Other, Camera
        tap(gallery, 2);
        assertEquals(List.of(other, camera), gallery.selectedUris);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals("2", gallery.selectedCountText.getText().toString());
        assertEquals(View.VISIBLE, gallery.nextButton.getVisibility());

        gallery.nextButton.performClick();
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TemplateCollageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the URIs as strings in selection order, with their count under
        // "image_Number".
        assertEquals(List.of(other.toString(), camera.toString()), editor.getStringArrayListExtra("uris"));
        assertEquals(2, editor.getIntExtra("image_Number", 0));
    }

    @Test
    public void stripRemovesOneOrAllAndAnEmptySelectionHidesNext() throws Exception {
        image("/DCIM/Camera/a.jpg", 100);
        Uri b = image("/DCIM/Camera/b.jpg", 200);
        Uri c = image("/DCIM/Camera/c.jpg", 300);
        GalleryActivity gallery = open(new Intent());
        // "all" lists c, b, a newest first, so these taps select c, b and a in that order.
        tap(gallery, 0);
        tap(gallery, 1);
        tap(gallery, 2);
        // Lets pending main-thread work run so the strip is laid out and
        // findViewHolderForAdapterPosition returns a holder rather than null.
        shadowOf(Looper.getMainLooper()).idle();

        // Strip position 1 holds b; its delete removes only b, leaving c then a, and Next stays
        // shown.
        gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(
                com.telvivo.photocollage.cutmax.R.id.item_delete).performClick();
        assertEquals(2, gallery.selectedUris.size());
        assertFalse(gallery.selectedUris.contains(b));
        assertEquals(c, gallery.selectedUris.get(0));
        assertEquals(View.VISIBLE, gallery.nextButton.getVisibility());

        // The bar's delete clears the whole selection, which zeroes the count and hides Next.
        gallery.findViewById(com.telvivo.photocollage.cutmax.R.id.gallery_delete).performClick();
        assertTrue(gallery.selectedUris.isEmpty());
        assertEquals("0", gallery.selectedCountText.getText().toString());
        assertEquals(View.GONE, gallery.nextButton.getVisibility());
    }

    @Test
    public void cameraAsksForThePermissionThenCapturesIntoTheSelection() throws Exception {
        image("/DCIM/Camera/a.jpg", 100);
        GalleryActivity gallery = open(new Intent());
        View cameraButton = gallery.findViewById(com.telvivo.photocollage.cutmax.R.id.btn_gallery_camera);
        ShadowActivity shadow = shadowOf(gallery);

        // Without the permission granted, the click only asks for it.
        cameraButton.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(GalleryActivity.PERMISSION_REQUEST_CAMERA, request.requestCode);
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        // The only thing started is the system's permission dialog, not the camera.
        assertEquals(GalleryActivity.PERMISSION_REQUEST_CAMERA, shadow.getNextStartedActivityForResult().requestCode);
        // No second start means the capture was not launched alongside the dialog.
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cameraButton.performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // Once the permission is granted, the click starts a capture for result with request code
        // 6, writing into cameraUri.
        assertEquals(6, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(gallery.cameraUri, output);
        // The output URI is already a MediaStore row marked image/jpeg before any result comes
        // back; the query reaches it through FakeMediaStore's single-row filter.
        try (Cursor row = resolver.query(output, new String[]{MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image/jpeg", row.getString(0));
        }
        // receiveResult matches the started intent, so the activity gets request code 6 and
        // RESULT_OK with no data, and the saved URI joins the selection.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(List.of(output), gallery.selectedUris);
        assertEquals(View.VISIBLE, gallery.nextButton.getVisibility());

        // A cancelled capture leaves no empty row behind.
        cameraButton.performClick();
        // Each capture gets a fresh output row.
        capture = shadow.getNextStartedActivityForResult();
        Uri cancelled = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        try (Cursor row = resolver.query(cancelled, null, null, null, null)) {
            // The id query finds nothing, so a cancel deletes the row it inserted, and the earlier
            // selection is left as it was.
            assertEquals(0, row.getCount());
        }
        assertEquals(1, gallery.selectedUris.size());

        // Refusing the permission closes the gallery.
        gallery.onRequestPermissionsResult(GalleryActivity.PERMISSION_REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aTouchOnBackWithNothingPickedClosesTheGallery() throws Exception {
        image("/DCIM/Camera/a.jpg", 100);
        GalleryActivity gallery = open(new Intent());
        View back = gallery.findViewById(com.telvivo.photocollage.cutmax.R.id.gallery_back);
        // The back view's centre in window coordinates is the point the decor view receives, so
        // the event goes through normal hit testing rather than a direct click.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time stamp and one point, which makes a plain tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            gallery.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(gallery.isFinishing());
        // With nothing picked, back finishes at once and requests no permission.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void singlePickModeReturnsTheTappedUri() throws Exception {
        Uri a = image("/DCIM/Camera/a.jpg", 100);
        GalleryActivity gallery = open(new Intent().putExtra("start_activity_key", 3));
        // Mode 3 hides the bottom bar, so there is no strip and no Next button.
        assertEquals(View.GONE, gallery.bottomBar.getVisibility());

        tap(gallery, 0);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The tapped URI comes back as a string under "select_single_result_key", and the gallery
        // closes itself.
        assertEquals(a.toString(), shadowOf(gallery).getResultIntent().getStringExtra("select_single_result_key"));
    }

    @Test
    public void templateModeNeedsExactlyNPhotos() throws Exception {
        image("/DCIM/Camera/a.jpg", 100);
        image("/DCIM/Camera/b.jpg", 200);
        image("/DCIM/Camera/c.jpg", 300);
        // Mode 5 with a maximum of 2 photos and template number 4.
        GalleryActivity gallery = open(new Intent().putExtra("start_activity_key", 5)
                .putExtra("max_select_pic_key", 2).putExtra("template_number_key", 4));

        tap(gallery, 0);
        // With one photo where two are needed, Next starts nothing and shows a toast instead.
        gallery.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("You can select up to 2 photos", ShadowToast.getTextOfLatestToast());

        // "all" lists c, b, a, so positions 1 and 2 are b and a; a would be the third photo.
        tap(gallery, 1);
        tap(gallery, 2); // over the limit: refused
        // The refusal toast differs from Next's toast only by the tabs around the number, so the
        // exact texts show which path ran.
        assertEquals("You can select up to \t2\t photos", ShadowToast.getTextOfLatestToast());
        assertEquals(2, gallery.selectedUris.size());

        gallery.nextButton.performClick();
        // With exactly two, the editor gets the template number and the isFunnyTemplate flag
        // besides the URIs and their count.
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TemplateCollageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getStringArrayListExtra("uris").size());
        assertEquals(2, editor.getIntExtra("image_Number", 0));
        assertEquals(4, editor.getIntExtra("templateNumber", -1));
        assertTrue(editor.getBooleanExtra("isFunnyTemplate", false));
    }
}
