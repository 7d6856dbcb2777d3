// Stand-in for the host's feedback (log upload) repository: setting it up is logged.
package com.yy.mobile.feedback.repo;

import com.yy.mobile.util.log.MLog;

public final class UnionReportRepository {
    private UnionReportRepository() {
    }

    public static void init() {
        MLog.info("UnionReportRepository", "set up");
    }
}
