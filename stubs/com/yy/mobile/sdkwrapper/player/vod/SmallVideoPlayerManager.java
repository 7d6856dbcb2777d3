// Stand-in for the video SDK's VOD player: the one player playing at a time.
package com.yy.mobile.sdkwrapper.player.vod;

public enum SmallVideoPlayerManager {
    INSTANCE;

    private SmallVideoPlayer current;

    synchronized void playing(SmallVideoPlayer player) {
        current = player;
    }

    /** Lets go of the player playing now. */
    public synchronized void releasePlayer() {
        if (current != null) {
            current.releasePlayer();
            current = null;
        }
    }
}
