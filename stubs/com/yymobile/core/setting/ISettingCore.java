// Stand-in for the host's settings core: trims the settings cache some time after start; keeps how "back" behaves on a web page.
package com.yymobile.core.setting;

public interface ISettingCore {
    void delayCacheShrink();

    void setPageBackMode(String backMode, String lastLayerUrl, String realHomeUrl);
}
