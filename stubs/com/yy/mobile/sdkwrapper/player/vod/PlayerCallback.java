// Stand-in for the video SDK's VOD player: what the player tells its owner.
package com.yy.mobile.sdkwrapper.player.vod;

public interface PlayerCallback {
    void onVideoLoadStart();

    void onVideoLoadFinished();

    void onVideoPlayerPosition(int left, int top, int right, int bottom);

    void onVideoPlayStart();

    void onBuffering();

    void onCacheUpdate(int flux);

    void onError(int errorCode);

    void onPlayEnd();

    void onVideoPlayPause();

    void onPlayVideoSize(float width, float height);

    void onVideoPlayStop();

    void onVideoPlaying();
}
