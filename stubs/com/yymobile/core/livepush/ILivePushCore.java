// Stand-in for the host's live-push core: asks the server again for the live notices.
package com.yymobile.core.livepush;

public interface ILivePushCore {
    void reinvokeNoticeReq();
}
