// Stand-in for the A/B test SDK: the experiment values this device is in are read from the JSON file named by the
// setting (system property) "abtest.config.file", {"<key>": "<value>"}; no file, no experiments.
package com.yy.abtest;

import android.content.Context;

import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class YYABTestSDK {
    private static final YYABTestSDK INSTANCE = new YYABTestSDK();

    public static YYABTestSDK getInstance() {
        return INSTANCE;
    }

    private String appId;

    /** Starts the SDK for the app (statistics key, A/B app id); the values stay as read from the file. */
    public void init(Context context, String hiidoAppKey, String appId) {
        this.appId = appId;
        MLog.info("YYABTestSDK", "init appid=%s hiido=%s", appId, hiidoAppKey);
    }

    /** The value of experiment key, or null when this device is in no experiment of that key; nothing is reported. */
    public String getConfigNotReportHido(String key) {
        String path = System.getProperty("abtest.config.file");
        if (path == null || key == null) {
            return null;
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            return config.has(key) ? config.optString(key) : null;
        } catch (Exception e) {
            MLog.error("YYABTestSDK", "cannot read " + path, e);
            return null;
        }
    }
}
