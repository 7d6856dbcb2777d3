// Stand-in for the statistics SDK's push helper: the launch source (from LanchStatistic) as event properties.
package com.yymobile.core.statistic.pushnotify;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.lanch.LanchStatistic;

public class PushNotifyStatisticHelper {
    public static Property getProperty() {
        Property property = new Property();
        property.putString("key1", String.valueOf(LanchStatistic.getFromType()));
        return property;
    }
}
