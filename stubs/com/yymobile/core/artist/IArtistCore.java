// Stand-in for the host's artist core (only created at start by this plug-in).
package com.yymobile.core.artist;

public interface IArtistCore {
}
