// Stand-in for the live/video SDK's video id "whatever stream the joined channel has".
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

/** Names no particular stream: the player takes whatever video the joined channel offers. All are equal. */
public class WhateverVideoId {
    @Override
    public boolean equals(Object o) {
        return o instanceof WhateverVideoId;
    }

    @Override
    public int hashCode() {
        return WhateverVideoId.class.hashCode();
    }

    @Override
    public String toString() {
        return "WhateverVideoId";
    }
}
