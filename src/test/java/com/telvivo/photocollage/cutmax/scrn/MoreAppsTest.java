/*
 * Checks the home screen's more-apps slider against a local HTTP server that serves a fixed JSON
 * list. The test sets the static MainActivity.moreAppsUrl to the server before building the
 * activity, because the activity reads it while starting. The answer arrives asynchronously, so
 * the test polls with MyCreationsTest.idleUntil until the slider becomes visible. A tap on a page
 * opens that entry's link, or only shows a toast once the connectivity shadow reports no active
 * network. tearDown puts the static URL back to null and stops the server and the application's
 * request queue, so later tests start without either.
 */
package com.telvivo.photocollage.cutmax.scrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The home screen's more-apps slider, fed by a JSON answer from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Created only by the test that serves JSON and null in the other test, which tells tearDown
     * whether there is anything to stop.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        MainActivity.moreAppsUrl = null;
        if (server != null) {
            server.stop(0);
            // Stopped only when a server ran, since only then was a queue created; the empty-URL
            // test expects requestQueue to stay null.
            MyApplication.getInstance().getRequestQueue().stop();
        }
    }

    @Test
    public void aJsonAnswerFillsTheSliderAndATapOpensTheLink() throws Exception {
        // Two entries, so the adapter count of 2 below shows that every element of the data array
        // became a page, with Alpha first.
        byte[] body = ("{\"data\":[{\"app_id\":1,\"app_name\":\"Alpha\",\"app_link\":\"market://details?id=app.alpha\"},"
                + "{\"app_id\":2,\"app_name\":\"Beta\",\"app_link\":\"market://details?id=app.beta\"}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and the URL below reads the chosen port back
        // from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact body length is declared, so the client reads the whole answer as one
            // fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        MainActivity.moreAppsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCreationsTest.idleUntil(() -> home.moreAppsSlider.getVisibility() == View.VISIBLE);
        assertEquals(2, home.moreAppsSlider.getAdapter().getCount());
        // A further idle lets the pager lay out its first page, so getChildAt(0) returns a page.
        ShadowLooper.idleMainLooper();
        View page = home.moreAppsSlider.getChildAt(0);
        assertEquals("Alpha", ((TextView) page.findViewById(R.id.app_name)).getText().toString());

        page.performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=app.alpha", view.getDataString());

        // With no network the tap only says so.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports being offline through a null active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The text is compared exactly as the app spells it.
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyUrlAsksNothingAndShowsNoSlider() {
        // moreAppsUrl is null here because tearDown resets it after every test. The activity
        // therefore starts no request, never creates the queue, and leaves the slider gone and
        // without an adapter.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(MyApplication.getInstance().requestQueue);
        assertNull(home.moreAppsSlider.getAdapter());
        assertEquals(View.GONE, home.moreAppsSlider.getVisibility());
    }
}
