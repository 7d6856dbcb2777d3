// Stand-in for the host's do-not-disturb core: the setting per uid in memory; each request is answered by
// posting its result event on the plug-in bus. An update without a signed-in user fails (result 1).
package com.yymobile.core.setting;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DontDisturbCoreImpl implements IDontDisturbCore {
    private final Map<Long, Boolean> enabled = new ConcurrentHashMap<>();

    @Override
    public void queryDontDisturbStatus(long uid) {
        Boolean on = enabled.get(uid);
        PluginBus.get().post(new IDontDisturbClient_onQueryDontDisturbStatus_EventArgs(0, on != null && on));
    }

    @Override
    public void updateDontDisturbSetting(int enable) {
        long uid = LoginUtil.getUid();
        if (uid <= 0) {
            PluginBus.get().post(new IDontDisturbClient_onSetDontDisturbResult_EventArgs(1));
            return;
        }
        enabled.put(uid, enable == 1);
        PluginBus.get().post(new IDontDisturbClient_onSetDontDisturbResult_EventArgs(0));
    }
}
