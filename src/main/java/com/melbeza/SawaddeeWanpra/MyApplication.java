/*
 * Runs at process start: it keeps the application Context in a static field for getAppContext,
 * then configures OneSignal push notifications before calling init.
 */
package com.melbeza.SawaddeeWanpra;

import android.app.Application;
import android.content.Context;

import com.melbeza.SawaddeeWanpra.notification.NotificationOpenedHandler;
import com.melbeza.SawaddeeWanpra.notification.NotificationReceivedHandler;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground still appear as system
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationReceivedHandler(new NotificationReceivedHandler());
        builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
        builder.init();
    }

}
