// Stand-in for the host's chat-emotion core: moral points per uid in memory (set by the host or a test;
// none stored = 0); a query posts them for the signed-in user.
package com.yy.mobile.ui.chatemotion.uicore;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onQueryUserMoralRsp_EventArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatEmotionCoreImpl implements IBaseChatEmotionCore {
    private final Map<Long, Integer> points = new ConcurrentHashMap<>();

    public void setMoralPoint(long uid, int point) {
        points.put(uid, point);
    }

    @Override
    public void requestQueryUserMoral() {
        Integer point = points.get(LoginUtil.getUid());
        RxBus.getDefault().post(new IChatEmotionClient_onQueryUserMoralRsp_EventArgs(point == null ? 0 : point));
    }
}
