// Replacement for the live SDK wrapper's events: kicked out of the channel.
package com.yy.mobile.sdkwrapper.yylive.event;

public class KickOffnotifyEventArgs {
}
