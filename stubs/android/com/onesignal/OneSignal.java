// Stand-in for the OneSignal push SDK: its service can't be reached here. receiveNotification
// plays the push service: it hands a notification to the registered handlers as a push would.
package com.onesignal;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static Builder started;
    private static boolean subscribed = true;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /** Delivers a push and opens it; false when nothing was delivered. */
    public static boolean receiveNotification(String title, String body) {
        Builder builder = started;
        if (builder == null || !subscribed || (builder.unsubscribeWhenDisabled
                && !NotificationManagerCompat.from(builder.context).areNotificationsEnabled())) {
            return false;
        }
        OSNotification notification = new OSNotification(title, body);
        if (builder.receivedHandler != null) {
            builder.receivedHandler.notificationReceived(notification);
        }
        if (builder.openedHandler != null) {
            builder.openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private boolean unsubscribeWhenDisabled;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The option is ignored in this stub; the real SDK uses it to choose how a notification
         * shows while the app is in focus.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            started = this;
        }
    }
}
