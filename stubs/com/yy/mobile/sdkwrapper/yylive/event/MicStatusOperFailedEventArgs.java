// Replacement for the live SDK wrapper's events: a mic operation failed.
package com.yy.mobile.sdkwrapper.yylive.event;

public class MicStatusOperFailedEventArgs {
}
