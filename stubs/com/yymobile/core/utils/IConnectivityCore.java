// Replacement for the host's connectivity core types: the network states it reports.
package com.yymobile.core.utils;

public interface IConnectivityCore {
    enum ConnectivityState {
        NetworkUnavailable
    }
}
