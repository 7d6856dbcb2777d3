// Replacement for the host's environment settings: web pages may be debugged (Debug) unless the backend in use is
// the product one (EnvUriSetting, system property "yy.env").
package com.yymobile.core;

public class Env {
    private static final Env INSTANCE = new Env();

    public enum WebSetting {
        Debug,
        Normal
    }

    public static Env instance() {
        return INSTANCE;
    }

    public WebSetting getWebSetting() {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product ? WebSetting.Normal : WebSetting.Debug;
    }
}
