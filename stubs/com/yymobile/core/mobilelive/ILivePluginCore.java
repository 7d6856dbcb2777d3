// Stand-in for the host's live plug-in core: shows its debug channel view on the stage and a
// user's replay status; whether a page was opened from feedback; the size of its web-view controller (0 when none);
// asks the server for a uid's check-in history and the user core for a profile.
package com.yymobile.core.mobilelive;

import com.yy.mobile.ui.common.AbsStatusFragment;

public interface ILivePluginCore {
    void addToStage();

    /** The status view of a user's live replays (the user's own, or busy). */
    AbsStatusFragment getNoMobileLivePersonalReplayDateFragmentInstance(long uid, boolean isBusy);

    boolean isFromFeedBack();

    void setFromFeedBack(boolean fromFeedBack);

    int getWebViewControllerScreenWidth();

    int getWebViewControllerScreenHeight();

    float getWebViewControllerScreenScale();
    /** Answers ISignInClient_onSignHistoryResp_EventArgs on the bus. */
    void reqSignHistory(long uid);

    /** Answers IUserClient_onRequestDetailUserInfo_EventArgs on the bus. */
    void queryUserInfo(long uid);
}
