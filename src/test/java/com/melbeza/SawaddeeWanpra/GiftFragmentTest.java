/*
 * Robolectric tests for the gift section against the stub server's copy of the sample data. The
 * section shows rows of this app's gifts with their icons, and a tap views the gift's store link,
 * falling back to the web page when no store app handles it. The no-data panel appears when
 * offline or when the server has no gifts for the package. Each test starts MainActivity fresh and
 * switches sections through the bottom navigation.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {
    /**
     * The served temporary copy of stubs/data, so files can be moved without touching the sample
     * folder itself.
     */
    private Path data;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        data = TestSupport.serveSampleData();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void giftsOfThisAppAreListedAndATapViewsTheLink() throws Exception {
        TestSupport.show(activity, R.id.nav_gift);
        RecyclerView list = activity.findViewById(R.id.recyclerViewPromote);
        TestSupport.waitFor("gift rows", () -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.item_gift_icon)).getDrawable().getIntrinsicWidth() == 64); // the 32px icon, cropped to its 64px view
        // With rows present, the no-data panel must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_layout).getVisibility());
        assertEquals("สวัสดีตอนเช้า", ((TextView) list.getChildAt(0).findViewById(R.id.item_gift_name)).getText());

        list.getChildAt(1).performClick();
        // By default Robolectric records a start without checking that anything can handle it, so
        // the store intent appears here as is.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.melbeza.dharma", view.getDataString());

        // With no store app, the tap opens the store's web page.
        String web = "http://play.google.com/store/apps/details?id=com.melbeza.dharma";
        // From here the store intent cannot resolve and the app is expected to retry with the web
        // address.
        TestSupport.onlyABrowserOpens(activity, web);
        list.getChildAt(1).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineOrAnEmptyListShowsNoData() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored for the second half of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestSupport.show(activity, R.id.nav_gift);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata_layout).getVisibility());

        // The gift file is named after the app's package; moving it away means the request finds
        // no gifts for this package.
        Path gifts = data.resolve("gifts/com.melbeza.SawaddeeWanpra.tsv");
        Path away = data.resolve("gifts.tsv");
        Files.move(gifts, away);
        try {
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Switching away and back builds a new gift fragment, which fetches again now that the
            // network is back.
            TestSupport.show(activity, R.id.nav_catalog);
            TestSupport.show(activity, R.id.nav_gift);
            View list = activity.findViewById(R.id.recyclerViewPromote);
            // Waits for the request to finish; an empty result hides the list and leaves the
            // no-data panel visible.
            TestSupport.waitFor("the empty list", () -> list.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata_layout).getVisibility());
        } finally {
            // Restored in finally because the copy is shared by every later test in the run.
            Files.move(away, gifts);
        }
    }
}
