package com.yy.mobile.config;

import com.example.configcenterannotation.BssConfig;

/**
 * The "hasNotch" config: whether the screen has a notch, read by NotchConf$Parser.
 */
@BssConfig(name = "NotchConf")
public class NotchConfig {

    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    private Boolean data;

    public void setData(Boolean data) {
        this.data = data;
    }

    public Boolean getData() {
        return data;
    }
}
