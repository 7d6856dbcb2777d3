// Replacement for the host's environment switch: which backend the app talks to, from the setting (system property)
// "yy.env" (Dev, Test or Product; Product when unset or unknown).
package com.yymobile.core;

public enum EnvUriSetting {
    Dev,
    Test,
    Product;

    public static EnvUriSetting getUriSetting() {
        String name = System.getProperty("yy.env", "");
        for (EnvUriSetting s : values()) {
            if (s.name().equalsIgnoreCase(name)) {
                return s;
            }
        }
        return Product;
    }
}
