// Stand-in for the live SDK's signalling access-point switch: keeps the config it is given ("" = the product one).
package com.yy.mobile.uniondif;

import com.yy.mobile.util.log.MLog;

public class SignalAPConfigManager {
    private static String signalApConfig = "";

    public static void setSignalApConfig(String config) {
        signalApConfig = config;
        MLog.info("SignalAPConfigManager", "signal AP config %s", config);
    }
}
