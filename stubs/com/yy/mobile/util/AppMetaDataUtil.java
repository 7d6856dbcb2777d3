// Replacement for the maker's util library: values from the app's manifest meta-data.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yy.mobile.util.log.MLog;

public class AppMetaDataUtil {
    /** The distribution channel: the meta-data "UMENG_CHANNEL" of the app, or "" without it. */
    public static String getChannelID(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable t) {
            MLog.warn("AppMetaDataUtil", "getChannelID failed: %s", t);
            return "";
        }
    }
}
