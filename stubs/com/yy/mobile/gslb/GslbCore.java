// Stand-in for the host's network-scheduling (HTTP DNS) core: this build resolves hosts with the platform's DNS,
// so binding it is only logged.
package com.yy.mobile.gslb;

import com.yy.mobile.util.log.MLog;

public final class GslbCore {
    private GslbCore() {
    }

    public static void onEventBind() {
        MLog.info("GslbCore", "bound");
    }
}
