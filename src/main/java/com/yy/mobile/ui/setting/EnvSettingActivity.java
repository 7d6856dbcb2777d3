package com.yy.mobile.ui.setting;

/**
 * The environment settings screen's values: the live SDK's test configuration (the test signalling server, which
 * the setting yy.server.base points at this machine) and the file name it is kept under in the SD card's yysdk
 * folder.
 */
public class EnvSettingActivity {
    /**
     * The value is built once, when the class is loaded. With yy.server.base unset, the signal
     * address is an empty string.
     */
    public static String mYYsdkTestString = "{\"signal\":\"" + System.getProperty("yy.server.base", "") + "\"}";
    public static String mYYSdkConfigPath = "yysdk_test_config.json";
}
