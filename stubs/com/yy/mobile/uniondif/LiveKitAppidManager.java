// Stand-in for the live SDK's app-id switch: keeps the channel (product or test app id) it is given.
package com.yy.mobile.uniondif;

import com.yy.mobile.util.log.MLog;

public class LiveKitAppidManager {
    public enum CHANNEL {
        VIVOPRODUCT,
        VIVOTEST
    }

    private static CHANNEL curChannel = CHANNEL.VIVOPRODUCT;

    public static void setCurChannel(CHANNEL channel) {
        curChannel = channel;
        MLog.info("LiveKitAppidManager", "channel %s", channel);
    }
}
