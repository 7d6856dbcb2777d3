// Stand-in for the statistics SDK: the device ids it hands out, made once per install and kept in prefs.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return id(context, "device_id");
    }

    /** The SDK's own device id (hdid). */
    public String getHdid(Context context) {
        return id(context, "hdid");
    }

    private static synchronized String id(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("hiido_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
