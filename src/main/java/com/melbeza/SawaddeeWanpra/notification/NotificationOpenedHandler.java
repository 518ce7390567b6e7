/*
 * OneSignal calls notificationOpened when the user taps a notification. The handler ignores the
 * result's contents and always launches MainActivity, using the application context kept by
 * MyApplication.
 */
package com.melbeza.SawaddeeWanpra.notification;

import android.content.Context;
import android.content.Intent;

import com.melbeza.SawaddeeWanpra.MainActivity;
import com.melbeza.SawaddeeWanpra.MyApplication;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opening a notification brings up the main screen. It is started from the application context,
 * so it needs a task of its own.
 */
public final class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-activity context without NEW_TASK throws, so this flag
        // is required here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
