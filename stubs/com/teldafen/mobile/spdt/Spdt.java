// Replacement for the maker's flavour library: the current flavour comes from the system property
// "spdt.flavor" (MEIPAI, HEYTAP, VIVO, ANCHORHEYTAP, ANCHORVIVO; anything else is the default flavour). Spdt.of asks
// the flavour factories (the plug-in's and the host's, listed below as the library's generated index would list them).
package com.teldafen.mobile.spdt;

import com.teldafen.mobile.spdt.annotation.SpdtIndex;
import com.yy.mobile.util.log.MLog;

public final class Spdt {
    private static final Object DEFAULT_FLAVOR = new Object() {
        @Override
        public String toString() {
            return "DEFAULT";
        }
    };

    private Spdt() {
    }

    public static Object currentFlavor() {
        String name = System.getProperty("spdt.flavor", "");
        if (!name.matches("[A-Z]+")) {
            return DEFAULT_FLAVOR;
        }
        try {
            return Class.forName("com.teldafen.mobile.spdt.annotation." + name).newInstance();
        } catch (ReflectiveOperationException e) {
            return DEFAULT_FLAVOR;
        }
    }

    /** The factory classes: the plug-in's, then the host's. One not in this build is skipped. */
    private static final String[] FACTORIES = {
            "com.teldafen.mobile.spdt.factory.Pluginunionmain1067954064SpdtFactory",
            "com.teldafen.mobile.spdt.factory.PluginunionmainWebViewSpdtFactory",
            "com.teldafen.mobile.spdt.factory.PluginunionmainProfileCacheSpdtFactory",
            "com.yymobile.core.ent.protos.SpdtVersionFactory",
            "com.yy.mobile.baseapi.common.RevenueInfoFactory",
    };

    /** The current flavour's implementation of cls, from the factory whose @SpdtIndex names cls; null if none does. */
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> cls) {
        for (String name : FACTORIES) {
            Class<?> factory;
            try {
                factory = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            SpdtIndex index = factory.getAnnotation(SpdtIndex.class);
            if (index != null && index.clsName().equals(cls.getName())) {
                try {
                    return (T) ((SpdtExpectToActualFactory<?>) factory.newInstance()).create();
                } catch (ReflectiveOperationException e) {
                    MLog.error("Spdt", "cannot use " + name, e);
                }
            }
        }
        MLog.warn("Spdt", "no flavour factory for %s", cls.getName());
        return null;
    }
}
