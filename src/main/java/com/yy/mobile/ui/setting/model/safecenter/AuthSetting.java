/*
 * Provides the real-name authentication entry as a navigation setting. It registers itself as a
 * core client while alive and is enabled only when a user is logged in.
 */
package com.yy.mobile.ui.setting.model.safecenter;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;
import com.yymobile.core.ICoreManagerBase;

public class AuthSetting extends NaviSettingModel {


    public AuthSetting() {
    }

    @Override
    public void onCreate() {
        // This is paired with removeClient in onDestroy, so the registration does not outlive the
        // entry.
        ICoreManagerBase.addClient(this);
    }


    @Override
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
    }

    @Override
    public boolean enable() {
        return LoginUtil.isLogined();
    }

    @Override
    protected void bindData(NaviSettingItem data) {
        data.setId("AuthSetting");
        data.title().set("实名认证");
    }



}
