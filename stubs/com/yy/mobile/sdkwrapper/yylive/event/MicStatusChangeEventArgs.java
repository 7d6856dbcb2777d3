// Replacement for the live SDK wrapper's events: a mic status change of a type (9 = a speaker's time ran out).
package com.yy.mobile.sdkwrapper.yylive.event;

public class MicStatusChangeEventArgs {
    private final int mMicEvtType;

    public MicStatusChangeEventArgs(int micEvtType) {
        mMicEvtType = micEvtType;
    }

    public int getmMicEvtType() {
        return mMicEvtType;
    }
}
