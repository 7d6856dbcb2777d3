// Stand-in for the host's subscription core: which of the given anchors a user follows.
package com.yymobile.core.subscribe;

import java.util.List;

public interface ISubscribeCore {
    void queryBookAnchorBatchReq(long userId, List<Long> anchorUids);

    /** The same query asked of the server itself, never of a cache; the answer comes later. */
    void queryBookAnchorBatchReqNoCache(long userId, List<Long> anchorUids);
}
