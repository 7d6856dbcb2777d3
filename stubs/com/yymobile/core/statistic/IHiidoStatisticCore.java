// Stand-in for the statistics SDK's core: sends one event (uid, event id, label, properties).
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.Map;

public interface IHiidoStatisticCore {
    void sendEventStatistic(long uid, String eventId, String label, Property property);

    void sendEventStatistic(long uid, String eventId, String label, Map<String, String> properties);

    /** For the logged-in user. */
    void sendEventStatistic(String eventId, String label, Property property);

    /** The device id the statistics SDK reports this device under. */
    String getHdid();
}
