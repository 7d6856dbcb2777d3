// Stand-in for the statistics SDK's core: sends one event (uid, event id, label, properties).
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.Map;

public interface IHiidoStatisticCore {
    void sendEventStatistic(long uid, String eventId, String label, Property property);

    void sendEventStatistic(long uid, String eventId, String label, Map<String, String> properties);

    /** An event without properties. */
    void sendEventStatistic(long uid, String eventId, String label);

    /** The statistics SDK's device id. */
    String getHdid();

    /** For the logged-in user. */
    void sendEventStatistic(String eventId, String label, Property property);
}
