// Replacement for the maker's sniper Darts registry: one instance per API, made by the first factory that provides it.
package com.yy.android.sniper.api.darts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartsApi {
    private static final List<DartsFactory> factories = new ArrayList<>();
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private DartsApi() {
    }

    public static synchronized void init(DartsFactory... modules) {
        outer:
        for (DartsFactory f : modules) {
            for (DartsFactory known : factories) {
                if (known.getClass() == f.getClass()) {
                    continue outer;
                }
            }
            factories.add(f);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getDartsNullable(Class<T> api) {
        Object impl = instances.get(api);
        if (impl == null) {
            for (DartsFactory f : factories) {
                impl = f.create(api);
                if (impl != null) {
                    instances.put(api, impl);
                    break;
                }
            }
        }
        return (T) impl;
    }
}
