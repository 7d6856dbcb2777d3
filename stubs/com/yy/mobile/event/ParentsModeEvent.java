// Replacement for the host's bus event: a parents-mode verification callback (its URL) or a mode-state answer.
package com.yy.mobile.event;

public class ParentsModeEvent {
    public static final int WebCallBackType = 1;
    public static final int QueryModeStateType = 2;

    private final int state;
    private final String urlCallbackInfo;
    private final int modeResult;

    public ParentsModeEvent(int state, String urlCallbackInfo, int modeResult) {
        this.state = state;
        this.urlCallbackInfo = urlCallbackInfo;
        this.modeResult = modeResult;
    }

    public int getState() {
        return state;
    }

    public String getUrlCallbackInfo() {
        return urlCallbackInfo;
    }

    /** 0: parents mode is on. */
    public int getModeResult() {
        return modeResult;
    }
}
