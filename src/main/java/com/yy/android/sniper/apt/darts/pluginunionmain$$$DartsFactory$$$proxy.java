/*
 * Maps a requested API class to a new instance of its implementation, for lookups through
 * DartsFactory.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.dialog.DefaultDialogCoreImpl;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yy.mobile.ui.report.ReportCoreImpl;
import com.yymobile.core.report.IReportCore;

/**
 * This module's Darts table: the implementations of its @DartsRegister classes.
 */
public class pluginunionmain$$$DartsFactory$$$proxy implements DartsFactory {
    @Override
    public Object create(Class<?> api) {
        // Classes are compared by identity, so a subclass or a related interface of api matches no
        // branch.
        if (api == IUnionDialogCore.class) {
            return new DefaultDialogCoreImpl();
        } else if (api == IReportCore.class) {
            return new ReportCoreImpl();
        }
        // Any other API gets null, which the caller must handle.
        return null;
    }
}
