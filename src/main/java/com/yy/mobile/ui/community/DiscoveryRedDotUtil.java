/*
 * Process-wide singleton that decides whether the discovery red dot shows. After registerClient
 * adds it to CoreManager, each showRedDotInfo bus event with code 0 stores the event data in times
 * and tells every still-living listener to show the dot when the count saved by saveLastTime is
 * lower than that data. Listeners are held weakly, and unRegisterClient drops them all. The app
 * red-dot count is a separate persisted value.
 */
package com.yy.mobile.ui.community;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IDiscoveryRedDotClient_showRedDotInfo_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryRedDotUtil implements EventCompat {
    private static DiscoveryRedDotUtil instance;
    private List<WeakReference<DiscoveryRedDotListener>> mListeners;
    public int times;
    private EventBinder mDiscoveryRedDotUtilSniperEventBinder;

    @Override
    public void onEventBind() {
        // The generated binder is created once and reused when events are bound again.
        if (mDiscoveryRedDotUtilSniperEventBinder == null) {
            mDiscoveryRedDotUtilSniperEventBinder = new DiscoveryRedDotUtil$$EventBinder();
        }
        mDiscoveryRedDotUtilSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mDiscoveryRedDotUtilSniperEventBinder != null) {
            mDiscoveryRedDotUtilSniperEventBinder.unBindEvent();
        }
    }

    public static DiscoveryRedDotUtil getInstance() {
        // The class lock makes sure only one instance is created, even if several threads call
        // this first.
        synchronized (DiscoveryRedDotUtil.class){
            if (instance == null) {
                instance = new DiscoveryRedDotUtil();
            }
        }
        return instance;
    }

    /**
     * 注册client
     */
    public void registerClient() {
        CoreManager.addClient(this);
    }

    /**
     * 取消注册client
     */
    public void unRegisterClient() {
        // Drops every listener; a later addDiscoveryRedDotListener starts a fresh list.
        if (mListeners != null) {
            mListeners.clear();
            mListeners = null;
        }
        CoreManager.removeClient(this);
    }

    public void addDiscoveryRedDotListener(DiscoveryRedDotListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // A weak reference lets a listener be garbage-collected without removing it; cleared
        // references stay in the list and are skipped on dispatch.
        WeakReference<DiscoveryRedDotListener> weakReference = new WeakReference<DiscoveryRedDotListener>(listener);
        mListeners.add(weakReference);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionmain")
    public void showRedDotInfo(IDiscoveryRedDotClient_showRedDotInfo_EventArgs busEventArgs) {
        int code = busEventArgs.getCode();
        int data = busEventArgs.getData();
        // Events with any other code are ignored, leaving times unchanged.
        if (code == 0) {
            setTimes(data);
            MLog.info("DiscoveryRedDotUtil" , "feng showRedDotInfo data=%d, localData=%d", data, getLastTime());
            if (mListeners == null) {
                return;
            }
            for (WeakReference<DiscoveryRedDotListener> reference : mListeners) {
                DiscoveryRedDotListener discoveryRedDotListener = null;
                if ((discoveryRedDotListener = reference.get()) != null) {
                    // Example: saved count 5 and data 7 give true; once saveLastTime(7) runs,
                    // another event with 7 gives false.
                    discoveryRedDotListener.showRedDot(getLastTime() < data);
                }
            }
        }
    }

    public void saveLastTime(int lastTime){
        CommonPref.instance().putInt("discovery_red_dot_times", lastTime);
    }

    public int getLastTime(){
        // Defaults to 0, so any positive data shows the dot until a count has been saved.
        return CommonPref.instance().getInt("discovery_red_dot_times", 0);
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setRefAppCounts(int refAppCounts){
        CommonPref.instance().putInt("discovery_app_red_dot_count", refAppCounts);
    }

    public int getRefAppCounts(){
        return CommonPref.instance().getInt("discovery_app_red_dot_count", 0);
    }

    public interface DiscoveryRedDotListener {
        void showRedDot(boolean show);
    }
}
