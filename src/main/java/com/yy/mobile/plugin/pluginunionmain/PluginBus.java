package com.yy.mobile.plugin.pluginunionmain;

import com.yy.mobile.RxBus;

/**
 * The plug-in's own event bus; @BusEvent(busType = 1, busName = "plugin_pluginunionmain") handlers
 * listen on it.
 */
public class PluginBus {

    /**
     * One bus, built when the class loads; get() always returns this same instance.
     */
    private static final RxBus sBus = RxBus.create(1, "plugin_pluginunionmain");

    public static RxBus get() {
        return sBus;
    }
}
