// Stand-in for the host's broadcast-subscription core (only created at start by this plug-in).
package com.yy.mobile.ui.subscribebroadcast;

public interface ISubscribeBroadcastCore {
}
