/*
 * Stores the last refresh time and a main-activity flag in CommonPref, and decides whether a
 * refresh is due.
 */
package com.yy.mobile.ui.community;

import com.yy.mobile.util.pref.CommonPref;

/**
 * 通用刷新数据定时器
 *
 */
public class RefreshTimer {
    public static long getCurrentTimeMilles() {
        return  System.currentTimeMillis();
    }

    public static void saveLastTime(long lastTimeMilles){
        CommonPref.instance().putLong("notify_interval_timer", lastTimeMilles);
    }

    public static long getLastTime(){
        return CommonPref.instance().getLong("notify_interval_timer", 0);
    }

    public static boolean needRefresh(){
        // 600000 ms is ten minutes. With no saved time, the default 0 makes the first call return
        // true.
        return getCurrentTimeMilles() - getLastTime() >= 600000L;
    }

    public static void saveMainActivityStatus(Boolean status){
        CommonPref.instance().putBoolean("main_acvivity_status", status);
    }

    public static boolean getMainActivityStatus(){
        // Defaults to true until a status has been saved.
        return CommonPref.instance().getBoolean("main_acvivity_status", true);
    }


}
