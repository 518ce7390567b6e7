/*
 * Robolectric tests for the launcher screen and push handling. The toolbar shows the app name, the
 * catalog comes first, and the bottom navigation has three sections, each swapping in its matching
 * fragment. A received push is logged, and opening it starts MainActivity in a new task.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melbeza.SawaddeeWanpra.fragments.CatalogFragment;
import com.melbeza.SawaddeeWanpra.fragments.GiftFragment;
import com.melbeza.SawaddeeWanpra.fragments.OtherFragment;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnCatalogAndNavigationSwapsSections() throws Exception {
        TestSupport.serveSampleData();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the initial fragment commit before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shown(activity) instanceof CatalogFragment);
        assertEquals(3, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().size());
        TestSupport.show(activity, R.id.nav_gift);
        assertTrue(shown(activity) instanceof GiftFragment);
        TestSupport.show(activity, R.id.nav_other);
        assertTrue(shown(activity) instanceof OtherFragment);
        TestSupport.show(activity, R.id.nav_catalog);
        assertTrue(shown(activity) instanceof CatalogFragment);
    }

    @Test
    public void pushIsLoggedAndOpeningItStartsMainActivity() {
        // Expected to report delivery here; MenuTest expects the same call to return false once
        // the settings switch has turned the subscription off.
        assertTrue(OneSignal.receiveNotification("วันพระ", "สวัสดีวันพระ"));
        assertTrue(ShadowLog.getLogsForTag("NotificationReceived").get(0).msg.contains("วันพระ: สวัสดีวันพระ"));
        // The handler starts from the application context, so the intent is recorded on the
        // application rather than on an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The new-task bit must be set, as a start from a non-activity context requires.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * The fragment the container currently holds, or null if none has been committed.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
