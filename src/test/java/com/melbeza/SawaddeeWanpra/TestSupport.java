/*
 * Shared helpers for the Robolectric tests. A test calls serveSampleData before building any
 * activity that fetches data, and waitFor after any action whose result comes over the network.
 * Because the served folder is a copy, tests may move files in it as long as they put them back.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Serves a copy of stubs/data on the port the app's base URLs name, waits on the main looper,
 * picks a bottom-navigation section and leaves only a browser to open web pages.
 */
final class TestSupport {
    /**
     * Null until the first serveSampleData call; afterwards the same copy serves every test in the
     * JVM.
     */
    static Path data;

    /**
     * Synchronized so concurrent first calls copy the data and start the server only once.
     */
    static synchronized Path serveSampleData() throws IOException {
        if (data == null) {
            Path copy = Files.createTempDirectory("stub-data");
            Path sample = Path.of("stubs/data");
            try (Stream<Path> files = Files.walk(sample)) {
                // Files.walk lists a directory before its contents, and copying a directory
                // creates an empty one, so each folder exists before its files are copied into it.
                for (Path file : files.toList()) {
                    Files.copy(file, copy.resolve(sample.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The server starts only after the copy is complete, so no request can see a
            // half-copied folder.
            StubServer.start(copy, StubServer.PORT);
            data = copy;
        }
        return data;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline; a condition that never holds fails the test with the given
        // description.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Sleeping lets background network threads progress in real time, while idleFor runs
            // main-looper work due in the next 10 ms of simulated time, where the Retrofit
            // callbacks are delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static void show(Activity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Selection commits the new fragment asynchronously; idling runs that commit before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void onlyABrowserOpens(Activity activity, String web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an ACTION_VIEW intent for this exact address resolves, to a made-up browser
        // activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, startActivity throws for any intent nothing resolves, which
        // the tests expect the app to catch and answer with the web address.
        shadowOf(activity.getApplication()).checkActivities(true);
    }
}
