// Stand-in for the statistics SDK's helper: starting its A/B test is recorded and logged.
package com.yy.mobile.hiido;

import com.yy.mobile.util.log.MLog;

public final class HiidoStatisticHelper {
    private HiidoStatisticHelper() {
    }

    public static void initHiidoAbTest() {
        MLog.info("HiidoStatisticHelper", "A/B test started");
    }
}
