// Replacement for the maker's JS bridge framework: remembers each plug-in entry point, whose package holds
// that plug-in's generated <module>$$Binder classes.
package com.yy.mobile.js;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedHashSet;
import java.util.Set;

public final class JsBinders {
    private static final Set<String> pluginPackages = new LinkedHashSet<>();

    private JsBinders() {
    }

    public static synchronized void initPlugin(Object entryPoint) {
        String pkg = entryPoint.getClass().getPackage().getName();
        if (pluginPackages.add(pkg)) {
            MLog.info("JsBinders", "plug-in %s", pkg);
        }
    }
}
