/*
 * OneSignal calls notificationReceived for each arriving notification; the title and body are
 * written to the debug log under the NotificationReceived tag, which the tests read.
 */
package com.melbeza.SawaddeeWanpra.notification;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Logs each notification as it arrives; showing it is left to the push service.
 */
public final class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        Log.d("NotificationReceived", notification.title + ": " + notification.body);
    }
}
