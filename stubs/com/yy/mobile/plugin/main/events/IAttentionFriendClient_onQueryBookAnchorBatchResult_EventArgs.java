// Replacement for the host's bus events: the answer to a batch query of which anchors a user follows.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs {
    private final long anchorUid;
    private final Map<Long, Boolean> friendList;

    public IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(long anchorUid, Map<Long, Boolean> friendList) {
        this.anchorUid = anchorUid;
        this.friendList = friendList;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public Map<Long, Boolean> getFriendList() {
        return friendList;
    }
}
