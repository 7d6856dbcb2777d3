// Stand-in for the host's broadcast-group core (only created at start by this plug-in).
package com.yymobile.core.broadcastgroup;

public class PComSubBcGroupCore {
}
