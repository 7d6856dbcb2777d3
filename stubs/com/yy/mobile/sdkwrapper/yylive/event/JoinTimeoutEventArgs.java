// Replacement for the live SDK wrapper's events: joining a channel timed out.
package com.yy.mobile.sdkwrapper.yylive.event;

public class JoinTimeoutEventArgs {
}
