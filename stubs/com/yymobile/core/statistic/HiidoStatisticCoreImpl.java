// Stand-in for the statistics SDK's core: records each event in memory and logs it.
package com.yymobile.core.statistic;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HiidoStatisticCoreImpl implements IHiidoStatisticCore {
    /** One sent event: "uid eventId/label {properties}". */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        sendEventStatistic(uid, eventId, label, property == null ? null : property.asMap());
    }

    @Override
    public void sendEventStatistic(String eventId, String label, Property property) {
        sendEventStatistic(LoginUtil.getUid(), eventId, label, property);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Map<String, String> properties) {
        String event = uid + " " + eventId + "/" + label + " "
                + (properties == null ? "{}" : new LinkedHashMap<>(properties).toString());
        events.add(event);
        MLog.info("HiidoStatistic", "event %s", event);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        sendEventStatistic(uid, eventId, label, (Map<String, String>) null);
    }

    @Override
    public String getHdid() {
        return HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext());
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
