// Replacement for the live SDK wrapper's events: the bus envelope of a mic status change.
package com.yy.mobile.sdkwrapper.yylive.event;

public class MicStatusChangeEventArgsWrapper {
    private final MicStatusChangeEventArgs args;

    public MicStatusChangeEventArgsWrapper(MicStatusChangeEventArgs args) {
        this.args = args;
    }

    public MicStatusChangeEventArgs getArgs() {
        return args;
    }
}
