// Stand-in for the host's feedback (log upload) repository: a problem report goes to the server's /feedback/report.
package com.yy.mobile.feedback.repo;

import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.UriProvider;

public final class LogReportRepository {
    private static final LogReportRepository INSTANCE = new LogReportRepository();

    private LogReportRepository() {
    }

    public static LogReportRepository getInstance() {
        return INSTANCE;
    }

    /** Reports a live-room problem (who was on the mic, the channel, the description, the contact). */
    public void reportLive(long topMicId, long topSid, String description, String contact) {
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("topMicId", String.valueOf(topMicId));
        param.put("topSid", String.valueOf(topSid));
        param.put("desc", description);
        param.put("contact", contact);
        RequestManager.instance().submitStringQueryRequest(UriProvider.getBase() + "/feedback/report", param,
                body -> MLog.info("LogReportRepository", "reported: %s", body),
                error -> MLog.error("LogReportRepository", "report failed", error));
    }
}
