// Stand-in for the host's feedback (log upload) repository: setting it up is logged; each feedback is kept in memory
// (as the feedback server would keep it) and logged.
package com.yy.mobile.feedback.repo;

import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnionReportRepository {
    private static final List<String> feedbacks = new CopyOnWriteArrayList<>();

    private UnionReportRepository() {
    }

    public static void init() {
        MLog.info("UnionReportRepository", "set up");
    }

    public static void submitFeedback(String content, String contact) {
        feedbacks.add(content + " | " + contact);
        MLog.info("UnionReportRepository", "feedback #%d: %s (contact %s)", feedbacks.size(), content, contact);
    }

    /** The feedbacks submitted so far. */
    public static List<String> getFeedbacks() {
        return feedbacks;
    }
}
