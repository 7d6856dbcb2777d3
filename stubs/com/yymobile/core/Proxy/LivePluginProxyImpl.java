// Stand-in for the host's live plug-in: keeps the parents mode per uid in memory. "cmdQueryParentsModeState"
// with a verification result {"code","msg","token"} whose code is "0" and token is set means the verify page
// switched the mode: the mode flips, and the new state is posted as a ParentsModeEvent (0 = on, 1 = off).
// "cmdIsParentsMode" answers the signed-in user's mode as "true"/"false".
package com.yymobile.core.Proxy;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.ParentsModeEvent;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LivePluginProxyImpl implements ILivePluginProxy {
    private final Map<Long, Boolean> parentsMode = new ConcurrentHashMap<>();

    @Override
    public Object operatorByCmd(String cmd, Object[] args) {
        MLog.info("LivePluginProxy", "cmd %s", cmd);
        if (!"cmdQueryParentsModeState".equals(cmd) || args == null || args.length == 0) {
            return null;
        }
        long uid = LoginUtil.getUid();
        Boolean on = parentsMode.get(uid);
        boolean open = on != null && on;
        try {
            JSONObject verify = new JSONObject(String.valueOf(args[0]));
            if ("0".equals(verify.optString("code")) && !verify.optString("token").isEmpty()) {
                open = !open;
                parentsMode.put(uid, open);
            }
        } catch (JSONException e) {
            MLog.error("LivePluginProxy", e);
        }
        RxBus.getDefault().post(new ParentsModeEvent(ParentsModeEvent.QueryModeStateType, null, open ? 0 : 1));
        return null;
    }

    @Override
    public String object2string(String cmd) {
        MLog.info("LivePluginProxy", "cmd %s", cmd);
        return "cmdIsParentsMode".equals(cmd) ? String.valueOf(Boolean.TRUE.equals(parentsMode.get(LoginUtil.getUid()))) : null;
    }
}
