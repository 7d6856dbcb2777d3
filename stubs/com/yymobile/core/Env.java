// Replacement for the host's environment settings: web pages may be debugged (Debug) unless the backend in use is
// the product one (EnvUriSetting, system property "yy.env", which setUriSetting switches); the signalling and
// statistics environments it is set to.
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

    private BaseEnv.SvcSetting svcSetting = BaseEnv.SvcSetting.Product;
    private int hiidoEnv = 1;

    /** Switches the backend (the "yy.env" setting that EnvUriSetting reads). */
    public void setUriSetting(EnvUriSetting setting) {
        System.setProperty("yy.env", setting.name());
    }

    public void setSvcSetting(BaseEnv.SvcSetting setting, BaseEnv.SvcFlavorSetting flavor) {
        svcSetting = setting;
    }

    /** 1 = product statistics, 2 = test. */
    public void setHiidoEnv(int env) {
        hiidoEnv = env;
    }

    public WebSetting getWebSetting() {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product ? WebSetting.Normal : WebSetting.Debug;
    }
}
