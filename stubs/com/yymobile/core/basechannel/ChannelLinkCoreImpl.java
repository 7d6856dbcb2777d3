// Stand-in for the host's channel (live room) core: records the channel it was asked to join, until it leaves, and
// its mic queue; posts the join, leave and queue events on the bus. There is no microphone: the mic is never open.
package com.yymobile.core.basechannel;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelLinkCoreImpl implements IChannelLinkCore {
    private long sid;
    private long ssid;
    private String templateId;
    private Map<String, String> extendInfo;
    private final List<Long> micQueue = new ArrayList<>();
    private long topMicSince;

    @Override
    public void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo) {
        synchronized (this) {
            this.sid = sid;
            this.ssid = ssid;
            this.templateId = templateId;
            this.extendInfo = extendInfo == null ? null : new HashMap<>(extendInfo);
            micQueue.clear();
            MLog.info("ChannelLinkCore", "join %d/%d tpl=%s info=%s", sid, ssid, templateId, extendInfo);
        }
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(getCurrentChannelInfo()));
    }

    @Override
    public void joinChannelByKickMulti(long sid, long ssid, SessMultiKick kick, String reason, Map<String, String> extendInfo) {
        joinChannel(sid, ssid, null, extendInfo);
    }

    @Override
    public void leaveChannel() {
        ChannelInfo left = getCurrentChannelInfo();
        synchronized (this) {
            MLog.info("ChannelLinkCore", "leave %d/%d", sid, ssid);
            sid = 0;
            ssid = 0;
            templateId = null;
            extendInfo = null;
            micQueue.clear();
        }
        if (left != null) {
            RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
        }
    }

    @Override
    public void sessMicJoinReq() {
        List<Long> queue;
        synchronized (this) {
            long uid = LoginUtil.getUid();
            if (sid <= 0 || uid == 0 || micQueue.contains(uid)) {
                return;
            }
            if (micQueue.isEmpty()) {
                topMicSince = System.currentTimeMillis();
            }
            micQueue.add(uid);
            queue = new ArrayList<>(micQueue);
        }
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(queue));
    }

    @Override
    public synchronized long getCurrentTopMicId() {
        return micQueue.isEmpty() ? 0 : micQueue.get(0);
    }

    @Override
    public synchronized long getTopMicIntervall() {
        return micQueue.isEmpty() ? 0 : (System.currentTimeMillis() - topMicSince) / 1000;
    }

    @Override
    public boolean isOpenMic() {
        return false;
    }

    @Override
    public synchronized ChannelState getChannelState() {
        return sid > 0 ? ChannelState.In_Channel : ChannelState.No_Channel;
    }

    @Override
    public synchronized ChannelInfo getCurrentChannelInfo() {
        if (sid <= 0) {
            return null;
        }
        ChannelInfo info = new ChannelInfo();
        info.topSid = sid;
        info.subSid = ssid;
        return info;
    }

    public synchronized long getSid() {
        return sid;
    }

    public synchronized long getSsid() {
        return ssid;
    }

    @Override
    public synchronized Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    @Override
    public synchronized String getReToken() {
        String finfo = extendInfo == null ? null : extendInfo.get("finfo");
        try {
            return finfo == null ? "" : new JSONObject(finfo).optString("reToken");
        } catch (JSONException e) {
            MLog.error("ChannelLinkCore", e);
            return "";
        }
    }
}
