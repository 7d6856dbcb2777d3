// Replacement for the host's environment settings: the signalling (svc) environment and flavour.
package com.yymobile.core;

public class BaseEnv {
    public enum SvcSetting {
        Product,
        Test
    }

    public enum SvcFlavorSetting {
        VIVO
    }
}
