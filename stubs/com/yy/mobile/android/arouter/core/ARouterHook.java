// Replacement for the maker's router: the plug-in-aware implementation is the only one here, so there is
// nothing to swap; the call is kept and logged.
package com.yy.mobile.android.arouter.core;

import com.yy.mobile.util.log.MLog;

public final class ARouterHook {
    private ARouterHook() {
    }

    public static void changeImplement() {
        MLog.info("ARouterHook", "plug-in router in use");
    }
}
