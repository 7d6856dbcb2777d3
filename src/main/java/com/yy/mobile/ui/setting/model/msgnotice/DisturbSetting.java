/*
 * Switch for do-not-disturb mode, shown only when logged in, that keeps a per-account preference
 * in step with the server. The preference holds -1 when nothing is known, 0 for off and 1 for on.
 * bindData shows a known value, and onCreate asks the server when the value is -1. Changes to the
 * switch go to the do-not-disturb core, and the two bus handlers take back the query answer and
 * the result of each update; only a confirmed update writes the preference.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.mobile.main.feature.Feature;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.ui.setting.statistic.SettingStatistic;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.setting.IDontDisturbCore;

public class DisturbSetting extends BooleanSettingModel<Feature> implements EventCompat {

    /**
     * Created on the first bind and reused on later binds.
     */
    private EventBinder mDisturbSettingSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mDisturbSettingSniperEventBinder == null) {
            mDisturbSettingSniperEventBinder = new DisturbSetting$$EventBinder();
        }
        mDisturbSettingSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mDisturbSettingSniperEventBinder != null) {
            mDisturbSettingSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onCreate() {
        // Registers this model so the two bus handlers below receive results; onDestroy removes
        // it.
        ICoreManagerBase.addClient(this);
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getUid();
            int disturb = AccountPref.instance(uid).getInt("PRE_SETTING_DONT_DISTURB_SWITCH", -1);
            // Only an unknown state (-1) triggers a query; a stored 0 or 1 was already put on the
            // switch by bindData, which runs before onCreate.
            if (disturb < 0) {
                //请求当前设置
                CoreManager.getCore(IDontDisturbCore.class).queryDontDisturbStatus(uid);
            }
        }
    }

    @Override
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
    }

    @Override
    public boolean enable() {
        // While logged out, SettingItemGroup builds no view for this model and never calls its
        // onCreate.
        return LoginUtil.isLogined();
    }

    //免打扰设置查询
    @BusEvent(busType = 1, busName = "plugin_pluginunionmain", sync = true)
    public void onQueryDontDisturbStatus(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs busEventArgs) {
        long result = busEventArgs.getResult();
        boolean disturb = busEventArgs.getEnable();
        // A failed query leaves the switch as it is, so nothing is sent back.
        if (result == 0) {
            data.isCheck().set(disturb);
        }
    }

    //设置免打扰制执行
    @BusEvent(busType = 1, busName = "plugin_pluginunionmain", sync = true)
    public void onSetDontDisturbResult(IDontDisturbClient_onSetDontDisturbResult_EventArgs busEventArgs) {
        long resultCode = busEventArgs.getResult();
        // Any nonzero code is a failure: the switch is turned off whatever value was asked for,
        // and the preference keeps its old value.
        if (resultCode != 0) {
            SingleToastUtil.showToast("设置免打扰失败，请重试。");
            data.isCheck().set(false);
        } else {
            Boolean checked = data.isCheck().getCache();
            // The cached value is written only after the server confirms. A null cache counts as
            // off.
            AccountPref.instance(LoginUtil.getUid()).putInt("PRE_SETTING_DONT_DISTURB_SWITCH", checked != null && checked ? 1 : 0);
            // The statistic gets the same 1 or 0 that was just stored in the preference.
            SettingStatistic.dontDisturbSwitch(checked != null && checked ? 1 : 0);
        }
    }

    @Override
    protected void bindData(@NonNull BooleanSettingItem data) {

        data.title().set("免打扰模式");

        // Every non-null value the switch takes is sent to the core as 1 for on or 0 for off.
        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean isCheck) {
                if (isCheck == null) {
                    return;
                }
                CoreManager.getCore(IDontDisturbCore.class).updateDontDisturbSetting(isCheck ? 1 : 0);
            }
        });

        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getUid();
            int disturb = AccountPref.instance(uid).getInt("PRE_SETTING_DONT_DISTURB_SWITCH", -1);
            // Set after the listener above is registered, so this initial value can also trigger
            // an update request; with no cached value (-1) the server query in onCreate sets it.
            if (disturb >= 0) {
                data.isCheck().set(disturb == 1);
            }
        }
    }
}
