// Replacement for the maker's util library: opens the system's notification settings of this app.
package com.yy.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.yy.mobile.config.BasicConfig;

public class OpenPushPermissionUtil {
    public static void startNotificationManager() {
        Context context = BasicConfig.getInstance().getAppContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
