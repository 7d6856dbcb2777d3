// Stand-in for the host's subscription core: follows live in memory per user; a query is answered by
// posting IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs on RxBus.
package com.yymobile.core.subscribe;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubscribeCoreImpl implements ISubscribeCore {
    private final Map<Long, Set<Long>> follows = new HashMap<>();

    /** What the server would hold after userId followed anchorUid. */
    public synchronized void follow(long userId, long anchorUid) {
        Set<Long> anchors = follows.get(userId);
        if (anchors == null) {
            anchors = new HashSet<>();
            follows.put(userId, anchors);
        }
        anchors.add(anchorUid);
    }

    /** There is no cache here: the answer is worked out from the follows, and posted later on the main thread as a server's would be. */
    @Override
    public void queryBookAnchorBatchReqNoCache(final long userId, List<Long> anchorUids) {
        final List<Long> asked = new ArrayList<>(anchorUids);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                queryBookAnchorBatchReq(userId, asked);
            }
        });
    }

    @Override
    public void queryBookAnchorBatchReq(long userId, List<Long> anchorUids) {
        Map<Long, Boolean> result = new LinkedHashMap<>();
        synchronized (this) {
            Set<Long> anchors = follows.get(userId);
            for (Long anchor : anchorUids) {
                result.put(anchor, anchors != null && anchors.contains(anchor));
            }
        }
        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(userId, result));
    }
}
