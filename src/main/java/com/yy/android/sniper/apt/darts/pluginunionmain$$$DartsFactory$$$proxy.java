package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;

/**
 * This module's Darts table: the implementations of its @DartsRegister classes.
 */
public class pluginunionmain$$$DartsFactory$$$proxy implements DartsFactory {
    @Override
    public Object create(Class<?> api) {
        return null;
    }
}
