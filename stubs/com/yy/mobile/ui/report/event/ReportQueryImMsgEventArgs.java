// Replacement for the host's IM events: the latest chat lines with a uid.
package com.yy.mobile.ui.report.event;

import java.util.List;

public class ReportQueryImMsgEventArgs {
    private final long uid;
    private final List<String> recentChatsList;

    public ReportQueryImMsgEventArgs(long uid, List<String> recentChatsList) {
        this.uid = uid;
        this.recentChatsList = recentChatsList;
    }

    public long getUid() {
        return uid;
    }

    public List<String> getRecentChatsList() {
        return recentChatsList;
    }
}
