// Stand-in for the host's media core: records whether voice is on (there is no audio here).
package com.yymobile.core.media;

import com.yy.mobile.util.log.MLog;

public class MediaCoreImpl implements IMediaCore {
    private volatile boolean voiceEnabled = true;

    @Override
    public void switchVoice(boolean enable) {
        voiceEnabled = enable;
        MLog.info("MediaCore", "voice %s", enable ? "on" : "off");
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }
}
