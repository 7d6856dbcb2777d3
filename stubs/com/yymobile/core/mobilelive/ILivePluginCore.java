// Stand-in for the host's live plug-in core: shows its debug channel view on the stage and a
// user's replay status; whether a page was opened from feedback; the size of its web-view controller (0 when none).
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
}
