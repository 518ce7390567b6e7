/*
 * Restores the notification switch from private preferences and, on each toggle, writes the new
 * state and passes it to OneSignal's subscription. When nothing is stored the default is on, so a
 * first launch shows the switch checked. The Up arrow finishes the screen.
 */
package com.melbeza.SawaddeeWanpra;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.onesignal.OneSignal;

/**
 * One switch for push notifications; its state is kept in SharedPreferences and handed to
 * OneSignal.
 */
public final class SettingActivity extends AppCompatActivity {
    /**
     * Name of the private preferences file and the boolean key inside it; any reader of this
     * setting must use the same pair.
     */
    static final String PREFS = "settings";
    static final String KEY_NOTIFICATION = "notification";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.menu_setting);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        CompoundButton notificationSwitch = (CompoundButton) findViewById(R.id.switch_notification);
        // Set before the listener is attached, so restoring the saved value neither writes it back
        // nor calls OneSignal.
        notificationSwitch.setChecked(prefs.getBoolean(KEY_NOTIFICATION, true));
        notificationSwitch.setOnCheckedChangeListener((button, on) -> {
            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the new value, so a screen opened right after reads it.
            prefs.edit().putBoolean(KEY_NOTIFICATION, on).apply();
            OneSignal.setSubscription(on);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
