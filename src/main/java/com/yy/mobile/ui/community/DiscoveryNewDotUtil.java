/*
 * Stores and reads an int refresh time per tag and channel in CommonPref, under the key tag
 * followed by the channel id (e.g. "feed" and 12 give "feed12"), with 0 returned when the key has
 * never been saved.
 */
package com.yy.mobile.ui.community;

import com.yy.mobile.util.pref.CommonPref;

/**
 * 推荐新数据角标
 */
public class DiscoveryNewDotUtil {

    /**
     * 保存最后刷新时间
     */
    public static void saveLastTime(String tag, int channelID, int lastTime){
        CommonPref.instance().putInt(tag + String.valueOf(channelID), lastTime);
    }

    /**
     * 读取最后刷新时间
     */
    public static int getLastTime(String tag, int channelID){
        return CommonPref.instance().getInt(tag + String.valueOf(channelID), 0);
    }
}
