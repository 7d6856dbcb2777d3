// Stand-in for the host's app store: holds the host's one state.
package com.yy.mobile.model.store;

public final class HostStore {
    public static final HostStore INSTANCE = new HostStore();

    private final HostState state = new HostState();

    private HostStore() {
    }

    public HostState getState() {
        return state;
    }
}
