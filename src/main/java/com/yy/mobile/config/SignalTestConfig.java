package com.yy.mobile.config;

import com.example.configcenterannotation.BssConfig;

/**
 * The "signal" test config: the signalling address for test builds, read by
 * SignalTestAddress$Parser.
 */
@BssConfig(name = "SignalTestAddress")
public class SignalTestConfig {

    private String configTxt;

    public void setConfigTxt(String configTxt) {
        this.configTxt = configTxt;
    }

    @Override
    public String toString() {
        // configTxt stays null until setConfigTxt runs, and this then prints configTxt=null.
        return "SignalTestConfig(configTxt=" + configTxt + ")";
    }
}
