/*
 * Runs as a test so Robolectric can host the app. Unlike TestSupport, it serves the given folder
 * in place rather than a copy, so the data is used as is and any change it makes stays.
 */
package com.melbeza.SawaddeeWanpra;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;

import stubserver.StubServer;

/**
 * The start (see README): serves the data folder given as -Ddata with the stub server, launches
 * MainActivity under Robolectric and prints its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Falls back to stubs/data when no -Ddata is given; StubServer.PORT is the port the app's
        // base URLs name.
        StubServer.start(Path.of(System.getProperty("data", "stubs/data")), StubServer.PORT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter exists and every item has a laid-out row, so the printout is
        // complete; an empty catalog passes at once with zero rows.
        TestSupport.waitFor("the catalog", () -> rows.getAdapter() != null
                && rows.getChildCount() == rows.getAdapter().getItemCount());
        StringBuilder screen = new StringBuilder("== " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText() + " ==\n");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row prints a fixed image marker followed by the category name.
            screen.append("  [รูป] ").append(((TextView) rows.getChildAt(i).findViewById(R.id.item_catalog_name)).getText()).append('\n');
        }
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        screen.append("--");
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            screen.append(" | ").append(navigation.getMenu().getItem(i).getTitle());
        }
        // Closes the navigation line: three titles A, B and C print as "-- | A | B | C |".
        System.out.println(screen.append(" |"));
    }
}
