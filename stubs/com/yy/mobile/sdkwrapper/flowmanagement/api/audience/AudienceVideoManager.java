// Stand-in for the live/video SDK's audience video manager: records whether the channel's streams are to be mixed.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import com.yy.mobile.util.log.MLog;

public final class AudienceVideoManager {
    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    private boolean videoNeedMixture;

    private AudienceVideoManager() {
    }

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    /** Whether the audience side plays the mixed (merged) stream of the channel instead of single streams. */
    public synchronized void setVideoNeedMixture(boolean needMixture) {
        videoNeedMixture = needMixture;
        MLog.info("AudienceVideoManager", "setVideoNeedMixture %b", needMixture);
    }

    public synchronized boolean isVideoNeedMixture() {
        return videoNeedMixture;
    }
}
