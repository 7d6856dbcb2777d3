// Replacement for the maker's core manager: cores come from the Darts registry; clients get their bus events bound.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.ent.IEntCore;

public class ICoreManagerBase {

    public static <T> T getCore(Class<T> cls) {
        return DartsApi.getDartsNullable(cls);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    public static IMediaCore getMediaCore() {
        return getCore(IMediaCore.class);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }

    /** The host's entertainment-protocol core. */
    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }

    public static void addClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventBind();
        }
    }

    public static void removeClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventUnBind();
        }
    }
}
