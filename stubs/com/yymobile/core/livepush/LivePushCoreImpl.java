// Stand-in for the host's live-push core: counts the notice requests it is asked to send.
package com.yymobile.core.livepush;

import com.yy.mobile.util.log.MLog;

public class LivePushCoreImpl implements ILivePushCore {
    private int noticeRequests;

    @Override
    public synchronized void reinvokeNoticeReq() {
        noticeRequests++;
        MLog.info("LivePushCore", "notice request %d", noticeRequests);
    }

    public synchronized int getNoticeRequests() {
        return noticeRequests;
    }
}
