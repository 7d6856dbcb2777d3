// Replacement for the maker's notification helper: whether the app may post notifications.
package com.yy.mobile.ui.notify;

import android.support.v4.app.NotificationManagerCompat;

import com.yy.mobile.config.BasicConfig;

public class NotificationsUtils {
    public static boolean isNotificationEnable() {
        return NotificationManagerCompat.from(BasicConfig.getInstance().getAppContext()).areNotificationsEnabled();
    }
}
