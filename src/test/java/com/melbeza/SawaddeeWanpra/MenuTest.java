/*
 * Robolectric tests for the menu section and the screens it opens. Each row starts its screen or
 * store page, and exit finishes the main screen. The settings switch survives a new
 * SettingActivity and turns push delivery off and on again. The policy text sits inside a
 * ScrollView, and Up finishes the screen.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuRowsOpenTheirScreensAndPagesAndExitFinishes() throws Exception {
        TestSupport.serveSampleData();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.show(activity, R.id.nav_other);

        // Rows are checked in turn; clickRow pops the one intent each click recorded, so an extra
        // start would surface as a wrong intent on the next row's check.
        assertEquals(SettingActivity.class.getName(), clickRow(activity, R.id.lay_setting).getComponent().getClassName());
        assertEquals("market://details?id=com.melbeza.SawaddeeWanpra", clickRow(activity, R.id.lay_rate).getDataString());
        // The more-apps row opens the address stored in play_more_apps unchanged.
        assertEquals(activity.getString(R.string.play_more_apps), clickRow(activity, R.id.lay_more).getDataString());
        assertEquals(PolicyActivity.class.getName(), clickRow(activity, R.id.lay_policy).getComponent().getClassName());

        // With no store app, rating opens the store's web page.
        String web = "http://play.google.com/store/apps/details?id=com.melbeza.SawaddeeWanpra";
        // From here the store intent cannot resolve, so rating is expected to retry with the web
        // address.
        TestSupport.onlyABrowserOpens(activity, web);
        assertEquals(web, clickRow(activity, R.id.lay_rate).getDataString());

        activity.findViewById(R.id.lay_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSwitchIsKeptAndSetsTheSubscription() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton notifications = activity.findViewById(R.id.switch_notification);
        // Checked because nothing is stored yet; Robolectric gives each test fresh preferences.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        // Turning the switch off cancels the subscription, so the push is not delivered.
        assertFalse(OneSignal.receiveNotification("วันพระ", "ไม่ได้รับ"));

        // A new activity reads the stored value, showing the change was saved.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        notifications = activity.findViewById(R.id.switch_notification);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        // Back on, delivery resumes.
        assertTrue(OneSignal.receiveNotification("วันพระ", "ได้รับ"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyShowsItsTextScrollable() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.txt_policy);
        assertEquals(activity.getString(R.string.policy_text), text.getText().toString());
        // The text's direct parent must be the ScrollView for it to scroll.
        assertTrue(text.getParent() instanceof ScrollView);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    private static Intent clickRow(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
