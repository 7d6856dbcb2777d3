// Replacement for the live SDK wrapper's events: already in another channel.
package com.yy.mobile.sdkwrapper.yylive.event;

public class MultiKickOffResEventArgs {
}
