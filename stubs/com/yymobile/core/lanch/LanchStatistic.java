// Stand-in for the host's launch statistics: keeps how the app was launched (from type and sub type).
package com.yymobile.core.lanch;

import com.yy.mobile.util.log.MLog;

public final class LanchStatistic {
    private static int fromType;
    private static int subType;

    private LanchStatistic() {
    }

    public static synchronized void setFromType(int type, int sub) {
        fromType = type;
        subType = sub;
        MLog.info("LanchStatistic", "launched from %d/%d", type, sub);
    }

    public static synchronized int getFromType() {
        return fromType;
    }
}
