// Stand-in for the video SDK's VOD player view: decodes nothing; keeps the URL, state and position, and calls back
// (on the main thread) as a player would. A URL without a scheme cannot be opened: onError(1).
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

public class SmallVideoPlayer extends FrameLayout {
    public enum State { IDLE, PLAYING, PAUSED, STOPPED, RELEASED }

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerCallback callback;
    private State state = State.IDLE;
    private String url;
    private long position;
    private int plays;
    private ConstantsWrapper.ScaleMode scaleMode;

    public SmallVideoPlayer(Context context) {
        super(context);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void play(String url) {
        this.url = url;
        plays++;
        position = 0;
        SmallVideoPlayerManager.INSTANCE.playing(this);
        if (Uri.parse(url).getScheme() == null) {
            state = State.STOPPED;
            tell(() -> callback.onError(1));
            return;
        }
        state = State.PLAYING;
        tell(() -> {
            callback.onVideoLoadStart();
            callback.onVideoPlayStart();
            callback.onVideoLoadFinished();
            callback.onVideoPlaying();
        });
    }

    public void setScaleMode(ConstantsWrapper.ScaleMode mode) {
        scaleMode = mode;
    }

    public void seekTo(long ms) {
        position = ms;
    }

    public void pausePlayer() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
            tell(() -> callback.onVideoPlayPause());
        }
    }

    public void resumePlayer() {
        if (state == State.PAUSED) {
            state = State.PLAYING;
            tell(() -> callback.onVideoPlaying());
        }
    }

    public void stopPlayer() {
        state = State.STOPPED;
        tell(() -> callback.onVideoPlayStop());
    }

    public void releasePlayer() {
        state = State.RELEASED;
        callback = null;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /** The position in ms. */
    public long getTime() {
        return position;
    }

    /** The length in ms: 0, as nothing is decoded. */
    public long getLength() {
        return 0;
    }

    public State getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    /** How many times play() was called. */
    public int getPlays() {
        return plays;
    }

    public ConstantsWrapper.ScaleMode getScaleMode() {
        return scaleMode;
    }

    private void tell(final Runnable call) {
        main.post(() -> {
            if (callback != null) {
                call.run();
            }
        });
    }
}
