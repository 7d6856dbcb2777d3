// Stand-in for the host's settings core: trims the settings cache some time after start.
package com.yymobile.core.setting;

public interface ISettingCore {
    void delayCacheShrink();
}
