// Stand-in for the host's media (audio/video SDK) core: the voice switch.
package com.yymobile.core.media;

public interface IMediaCore {
    void switchVoice(boolean enable);
}
