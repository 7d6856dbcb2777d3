package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.dialog.DefaultDialogCoreImpl;
import com.yy.mobile.ui.dialog.IUnionDialogCore;

/**
 * This module's Darts table: the implementations of its @DartsRegister classes.
 */
public class pluginunionmain$$$DartsFactory$$$proxy implements DartsFactory {
    @Override
    public Object create(Class<?> api) {
        if (api == IUnionDialogCore.class) {
            return new DefaultDialogCoreImpl();
        }
        return null;
    }
}
