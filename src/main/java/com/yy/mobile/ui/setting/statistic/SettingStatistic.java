/*
 * Static helpers report settings toggles as statistics events. Each event uses id "51401", the
 * logged-in uid and a label per setting. Any extra values are sent as string properties named
 * key1, key2 and so on, in argument order.
 */
package com.yy.mobile.ui.setting.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class SettingStatistic {
    private SettingStatistic() {
        // Throwing here blocks instantiation of this helper class, even by reflection.
        throw new IllegalStateException("good bye");
    }

    /**
     * 推送通知开关
     */
    public static void pushSwitch(long pushStatus) {
        sendEvent("0001", String.valueOf(pushStatus));
    }

    /**
     * 允许陌生人发消息开关
     */
    public static void strangerSwitch() {
        sendEvent("0002");
    }

    public static void dontDisturbSwitch(int switcher) {
        sendEvent("0004", String.valueOf(switcher));
    }

    private static void sendEvent(String label, String... args) {
        // With no extra values, as for strangerSwitch, the overload without a Property is used
        // instead of sending an empty one.
        if (args.length > 0) {
            Property param = new Property();
            for (int i = 0; i < args.length; i++) {
                param.putString("key" + (i + 1), args[i]);
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51401", label, param);
        } else {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51401", label);
        }
    }
}
