// Replacement for the maker's sniper Darts registry: a module's table of the implementations it provides.
package com.yy.android.sniper.api.darts;

public interface DartsFactory {
    /** A new implementation of api, or null when this module provides none. */
    Object create(Class<?> api);
}
