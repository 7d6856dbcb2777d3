/*
 * Navigation entry shown only to a logged-in user; bindData gives its item a fixed id, a title and
 * a navigation command parsed from a fixed app URI.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.net.Uri;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;

public class BroadcastRemindManagerItem extends NaviSettingModel {
    @Override
    public boolean enable() {
        return LoginUtil.isLogined();
    }

    @Override
    protected void bindData(NaviSettingItem data) {
        data.setId("BroadcastRemindManagerItem");
        data.title().set("开播提醒管理");
        String url = "yymobile://PersonalCenter/BroadcastRemind";
        data.naviCommand().set(Uri.parse(url));

    }
}
