// Stand-in for the host's live-replay core (only created at start by this plug-in).
package com.yymobile.core.mobilelive;

public interface IMobileLiveReplayCore {
}
