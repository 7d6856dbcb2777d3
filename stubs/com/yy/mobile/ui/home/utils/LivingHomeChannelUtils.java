// Replacement for the host's live-home helper: joins the channel that the info map names
// ("sid", "ssid", optional "tpl") through the channel core.
package com.yy.mobile.ui.home.utils;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.Map;

public final class LivingHomeChannelUtils {
    private LivingHomeChannelUtils() {
    }

    public static void joinChannel(Activity activity, Map<String, String> info) {
        try {
            long sid = Long.parseLong(info.get("sid"));
            String ssid = info.get("ssid");
            CoreFactory.getCore(IChannelLinkCore.class).joinChannel(sid,
                    ssid == null ? sid : Long.parseLong(ssid), info.get("tpl"), info);
        } catch (NumberFormatException e) {
            MLog.error("LivingHomeChannelUtils", "bad channel info " + info, e);
        }
    }
}
