// Stand-in for the host's channel (live room) core: records the channel it was asked to join, until it leaves.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChannelLinkCoreImpl implements IChannelLinkCore {
    private long sid;
    private long ssid;
    private String templateId;
    private Map<String, String> extendInfo;

    @Override
    public synchronized void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo) {
        this.sid = sid;
        this.ssid = ssid;
        this.templateId = templateId;
        this.extendInfo = extendInfo == null ? null : new HashMap<>(extendInfo);
        MLog.info("ChannelLinkCore", "join %d/%d tpl=%s info=%s", sid, ssid, templateId, extendInfo);
    }

    @Override
    public synchronized void leaveChannel() {
        MLog.info("ChannelLinkCore", "leave %d/%d", sid, ssid);
        sid = 0;
        ssid = 0;
        templateId = null;
        extendInfo = null;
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
