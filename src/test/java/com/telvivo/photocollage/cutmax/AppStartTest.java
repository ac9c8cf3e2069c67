/*
 * Runs the app's start in Robolectric: the MyApplication statics, the splash whose ad load fails
 * in the sandbox, its timer opening the home screen, and the AppOpenManager's reaction to the
 * process coming back or an ad being dismissed. Each test first calls startProcess, so that
 * androidx.startup runs for this test's application and only its AppOpenManager observes the
 * shared process lifecycle. appOpenLog then reads what that manager logged. The tests end by
 * stopping their screens and letting 700 ms pass, because the static ProcessLifecycleOwner carries
 * its state into the next test.
 */
package com.telvivo.photocollage.cutmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.scrn.MainActivity;
import com.telvivo.photocollage.cutmax.scrn.SPLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The start of the app: MyApplication, the splash and its 4-second timer, the home screen.
 * Also the README's start command: it writes a picture of the home screen to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensHomeAfterTheTimerWithNoAd() throws Exception {
        // Robolectric creates the manifest's application before the test. The test checks the
        // statics it set on creation and the size of the font list it filled.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.appContext);
        assertNotNull(MyApplication.font);
        assertEquals(26, InstaTextView.getTfList().size());

        // startProcess must run before the splash is built, or the splash would meet an earlier
        // test's startup state and AppOpenManagers.
        startProcess(app);
        ActivityController<SPLActivity> splashController = Robolectric.buildActivity(SPLActivity.class).setup();
        SPLActivity splash = splashController.get();
        assertNull(splash.interstitialAd);
        // The ad load fails in the sandbox. The log is joined with "|", so contains() also checks
        // that "Can not show ad." comes directly before "error in loading".
        String appOpenLog = appOpenLog();
        assertTrue(appOpenLog, appOpenLog.contains("Can not show ad.|error in loading"));

        // Before the timer nothing has been started. getNextStartedActivity also removes the
        // intent it returns, so the later call sees only what the timer started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper's clock by 4000 ms runs the splash timer's posted work.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the very intent the splash sent, as the system would start it.
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class, next).setup();
        // setup() has laid out the decor view, so writePicture gets a non-zero size.
        writePicture(homeController.get(), new File("target/screens/home.png"));

        // androidx's ProcessLifecycleOwner is static and outlives this test in the sandbox: stop both screens and let its
        // 700 ms pause delay pass, so that the next test's application starts in a stopped process (as on a device).
        splashController.pause().stop();
        homeController.pause().stop();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    @Test
    public void returningToTheForegroundLoadsTheAppOpenAdAgain() throws Exception {
        // Stopping the splash and letting the 700 ms pass puts the process lifecycle in the
        // stopped state. Clearing the log keeps only what the restart writes.
        startProcess((MyApplication) RuntimeEnvironment.getApplication());
        ActivityController<SPLActivity> splashController = Robolectric.buildActivity(SPLActivity.class).setup();
        splashController.pause().stop();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        ShadowLog.clear();

        // The restart brings the process back to the foreground. The manager must log its load
        // attempt, the failed load and onStart in that order, and never "Will show ad.", since no
        // ad was ever loaded.
        splashController.restart();
        String appOpenLog = appOpenLog();
        assertTrue(appOpenLog, appOpenLog.contains("Can not show ad.|error in loading|onStart"));
        assertFalse(appOpenLog, appOpenLog.contains("Will show ad."));

        splashController.pause().stop();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    @Test
    public void leavingTheSplashBeforeTheTimerOpensNothing() throws Exception {
        startProcess((MyApplication) RuntimeEnvironment.getApplication());
        ActivityController<SPLActivity> splashController = Robolectric.buildActivity(SPLActivity.class).setup();
        // Back is pressed and the splash destroyed before the 4000 ms pass. Its timer must then
        // start nothing, checked after the clock has passed the timer.
        splashController.get().onBackPressed();
        splashController.pause().stop().destroy();

        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splashController.get()).getNextStartedActivity());
    }

    @Test
    public void anAdDismissedAfterTheSplashIsDestroyedLoadsTheNextOne() throws Exception {
        // Home stays started while the splash is destroyed, so the dismissal below arrives with
        // only the home screen alive.
        AppOpenManager manager = startProcess((MyApplication) RuntimeEnvironment.getApplication());
        ActivityController<SPLActivity> splashController = Robolectric.buildActivity(SPLActivity.class).setup();
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        splashController.pause().stop().destroy();
        ShadowLog.clear();

        // A callback built directly on this test's manager, dismissed after the splash is gone.
        // The whole log must be exactly one failed load of the next ad.
        new AppOpenManager.AdShowCallback(manager).onAdDismissedFullScreenContent();
        assertEquals("error in loading", appOpenLog());

        homeController.pause().stop();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts androidx.startup's provider as the system does in a new process: Robolectric starts no manifest provider,
     * and its sandbox keeps androidx.startup's initializer, bound to an earlier test's application. The sandbox also
     * keeps the static ProcessLifecycleOwner with the AppOpenManagers of earlier tests' applications: all observers but
     * the newest, this application's own, are removed, as a new process has only one. Returns that AppOpenManager.
     */
    @SuppressWarnings("unchecked")
    static AppOpenManager startProcess(MyApplication app) throws Exception {
        // Clearing androidx.startup's private singleton makes the provider below create a new
        // AppInitializer for this application instead of reusing one bound to an earlier test's.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        // LifecycleRegistry keeps its observers in a private map. Its keys are copied out in
        // iteration order, and the code takes the last key as the newest.
        Field observerMap = LifecycleRegistry.class.getDeclaredField("observerMap");
        observerMap.setAccessible(true);
        List<LifecycleObserver> observers = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) observerMap.get(lifecycle)) {
            observers.add(entry.getKey());
        }
        // Removes every observer except the last. At least one observer must be present, since
        // with none subList(0, -1) throws.
        observers.subList(0, observers.size() - 1).forEach(lifecycle::removeObserver);
        // The authority is the package name plus ".androidx-startup", the one the androidx.startup
        // provider entry declares.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The cast throws ClassCastException if the newest observer is not an AppOpenManager.
        return (AppOpenManager) observers.get(observers.size() - 1);
    }

    /** AppOpenManager's log lines so far, joined by "|". */
    static String appOpenLog() {
        // Only lines logged under the tag "AppOpenManager" count, each reduced to its message
        // text.
        return ShadowLog.getLogsForTag("AppOpenManager").stream().map(l -> l.msg).collect(Collectors.joining("|"));
    }

    static void writePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; a view not yet laid out has width 0, and
        // createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens if it is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
