/*
 * Exercises the saved-collages list (ArtCreationActivity) and the share screen on real JPEG files
 * written into the app's save directory. Each test writes its own small solid-colour images with
 * save, builds the activity under test with Robolectric, and checks the views, the started intents
 * and the files on disk. ShareActivity receives a file's absolute path as imagePath and hands it
 * to other apps as a content Uri from the app's FileProvider. The provider's static root cache is
 * cleared before every test. Native graphics mode makes bitmaps really encode and decode.
 * idleUntil is shared with other tests in the package.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.MyFileProvider;
import com.telvivo.photocollage.cutmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** My creations (list, open, delete) and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationsTest {

    /**
     * The application context that owns the save directory and the package manager used below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static map; each test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection has to open it. Being static, it is read with a null
        // receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void listsTheSavedCollages() throws Exception {
        // Two files with different names and colours, so each one shows up as its own row.
        File first = save("IMG_1.jpg", Color.RED);
        File second = save("IMG_2.jpg", Color.BLUE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home button only starts the creations screen; its intent is then used to build that
        // screen, as the system would.
        home.findViewById(R.id.btn_my_creations).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtCreationActivity.class.getName(), next.getComponent().getClassName());
        ArtCreationActivity activity = Robolectric.buildActivity(ArtCreationActivity.class, next).setup().get();

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // The child count equals the item count only because setup() laid the list out, so both
        // rows were bound.
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.emptyNoteText.getVisibility());
        // Compared as sets because the list order comes from the folder listing, which the test
        // does not fix.
        assertEquals(Set.of(first.getPath(), second.getPath()), new HashSet<>(activity.filePathList));
    }

    @Test
    public void anEmptyOrMissingFolderShowsTheNote() {
        // On the first pass the directory exists but is empty. On the second pass it has been
        // deleted, and the screen must cope without it.
        for (boolean missing : new boolean[] {false, true}) {
            File folder = CommonUtils.getSaveDirectory(app);
            if (missing) {
                // delete() succeeds here only because the first pass left the folder empty.
                assertTrue(folder.delete());
            }
            ArtCreationActivity activity = Robolectric.buildActivity(ArtCreationActivity.class).setup().get();
            // The screen creates the missing folder again, so the empty note shows in both states.
            assertTrue(folder.isDirectory());
            assertEquals(0, activity.adapter.getItemCount());
            assertEquals(View.VISIBLE, activity.emptyNoteText.getVisibility());
            assertEquals(View.GONE, activity.recyclerView.getVisibility());
        }
    }

    @Test
    public void aTapOpensTheCollageInTheShareScreen() throws Exception {
        File saved = save("IMG_1.jpg", Color.GREEN);
        ArtCreationActivity creations = Robolectric.buildActivity(ArtCreationActivity.class).setup().get();
        creations.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The creations screen closes itself when it hands the file to the share screen.
        assertTrue(creations.isFinishing());

        Intent next = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), next.getStringExtra("imagePath"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // The share screen loads the image asynchronously, so the drawable is polled for rather
        // than read at once.
        idleUntil(() -> share.finalImage.getDrawable() != null);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheRow() throws Exception {
        File kept = save("IMG_1.jpg", Color.RED);
        save("IMG_2.jpg", Color.BLUE);
        ArtCreationActivity activity = Robolectric.buildActivity(ArtCreationActivity.class).setup().get();
        // The path is taken before any deletion, so it names the file in row 1 no matter how the
        // list shifts afterwards.
        File deleted = new File(activity.filePathList.get(1));

        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_art).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling leaves both the file and the row in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(deleted.exists());
        assertEquals(2, activity.adapter.getItemCount());

        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_art).performClick();
        // Confirming deletes the file. The idle runs the posted work so the adapter and the toast
        // are updated before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(deleted.exists());
        // The remaining row has moved up to index 0, and its file is untouched.
        assertTrue(new File(activity.filePathList.get(0)).exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(1, activity.recyclerView.getChildCount());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGoesThroughTheChooserWithTheProviderUri() throws Exception {
        File saved = save("IMG_1.jpg", Color.RED);
        ShareActivity share = startShare(saved);
        share.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The read-grant flag lets the receiving app open the content Uri without a storage
        // permission of its own.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri is handed out rather than a file Uri, under the authority that
        // MyFileProvider is registered for.
        assertEquals("content", uri.getScheme());
        assertEquals("com.telvivo.photocollage.cutmax.Myprovider", uri.getAuthority());

        // The Uri reads the saved file back through the app's provider.
        Robolectric.buildContentProvider(MyFileProvider.class)
                .create(app.getPackageManager().resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA));
        // The provider registered just above serves the bytes, which must match the saved file
        // byte for byte.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anAppButtonSharesOnlyWhenThatAppIsInstalled() throws Exception {
        ShareActivity share = startShare(save("IMG_1.jpg", Color.RED));
        share.findViewById(R.id.btn_wapp).performClick();
        // Nothing is started while the button's target package is missing from the package
        // manager.
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a bare PackageInfo with that package name is enough for the button's check to
        // pass.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.btn_wapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent goes straight to that package, with no chooser in between.
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeClearsTheTaskAndOpensHome() throws Exception {
        ShareActivity share = startShare(save("IMG_1.jpg", Color.RED));
        share.findViewById(R.id.btn_home).performClick();
        // Home finishes the share screen and then starts MainActivity.
        assertTrue(share.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts the share screen with the imagePath extra, the same way the creations screen does.
     */
    private ShareActivity startShare(File file) {
        Intent intent = new Intent(app, ShareActivity.class).putExtra("imagePath", file.getAbsolutePath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Writes a 40 x 40 JPEG at quality 100, filled with color, into the app's save directory and
     * returns its File.
     */
    private File save(String name, int color) throws Exception {
        File file = new File(CommonUtils.getSaveDirectory(app), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Polls done up to 1000 times, each round running due main-looper tasks and sleeping 10 ms, so
     * about 10 s at most. The sleep gives background threads time to finish and post back. The
     * final assert fails the test if done never became true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
