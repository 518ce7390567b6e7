/*
 * Robolectric tests for the catalog path against the stub server. The main screen lists categories
 * from the sample data, and a tap opens CatalogItemListActivity with that category's id and name.
 * The category screen shows its images in a two-column staggered grid. The tap counter decides
 * whether an image opens at once or only after the interstitial closes. Results arrive
 * asynchronously, so each check waits on the main looper before reading views.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melbeza.SawaddeeWanpra.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void serve() throws Exception {
        // Starts the shared stub server on first use; later tests in the same run reuse it.
        TestSupport.serveSampleData();
    }

    @Test
    public void catalogRowsOpenTheirCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting on the first image's intrinsic width of 64, not just on the row count, makes
        // sure Glide has finished setting the image before the names are checked.
        TestSupport.waitFor("catalog rows", () -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.item_catalog_iv)).getDrawable().getIntrinsicWidth() == 64);
        assertEquals("สวัสดีวันพระ", ((TextView) list.getChildAt(0).findViewById(R.id.item_catalog_name)).getText());
        assertEquals("คำคมธรรมะ", ((TextView) list.getChildAt(1).findViewById(R.id.item_catalog_name)).getText());

        list.getChildAt(1).performClick();
        // getNextStartedActivity pops the oldest recorded start, so this is the intent the row tap
        // produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatalogItemListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("cat_id"));
        assertEquals("คำคมธรรมะ", started.getStringExtra("cat_name"));
    }

    @Test
    public void categoryShowsItsImagesInTwoColumnsAndUpFinishes() throws Exception {
        // The sample data is expected to hold three images in category 1 and two in category 2.
        CatalogItemListActivity activity = openCategory("1").get();
        assertEquals("สวัสดีวันพระ", ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor("category images", () -> grid.getChildCount() == 3);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnTheIntervalTapAndTheImageOpensWhenItCloses() throws Exception {
        CatalogItemListActivity activity = openCategory("2").get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor("category images", () -> grid.getChildCount() == 2);
        // With interval 3 the count starts at 2: the test expects the first tap to open its image
        // at once and the second tap to hold its image back and leave the count at 1.
        Constants.INSTANCE.setClickCount(Constants.INSTANCE.getInterstitialInterval() - 1);

        grid.getChildAt(0).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getStringExtra("img_url").endsWith("/files/catalog/2/a.png"));

        // Offline, the next ad's load fails after this one closes; the image still opens only once.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, Constants.INSTANCE.getClickCount());
        // Steps the main looper one task at a time, at most twenty, so the ad can close and the
        // held-back image start can run.
        for (int task = 0; task < 20; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Intent afterAd = shadowOf(activity).getNextStartedActivity();
        assertTrue(afterAd.getStringExtra("img_url").endsWith("/files/catalog/2/b.png"));
        // A second null shows the image was started once, not again by the failed ad load.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static ActivityController<CatalogItemListActivity> openCategory(String id) {
        // The same name serves both categories; the test checks it only as the toolbar title.
        Intent intent = new Intent().putExtra("cat_id", id).putExtra("cat_name", "สวัสดีวันพระ");
        return Robolectric.buildActivity(CatalogItemListActivity.class, intent).setup();
    }
}
