/*
 * Navigation entry for the greeting reminder settings, shown only when logged in; bindData gives
 * it a fixed id, a title and a navigation command.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.net.Uri;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;

public class GreetingSettingItem extends NaviSettingModel {

    @Override
    public boolean enable() {
        return LoginUtil.isLogined();
    }

    @Override
    protected void bindData(NaviSettingItem data) {
        data.setId("GreetingSettingItem");
        data.title().set("“打招呼”提醒设置");
        StringBuilder stringBuilder = new StringBuilder();
        // The pieces join into one app URI made of the scheme, then Im, then GreetingMsgSetting,
        // which is parsed into the navigation command.
        stringBuilder.append("yymobile").append(":/")
                .append("/Im").append("/GreetingMsgSetting");
        data.naviCommand().set(Uri.parse(stringBuilder.toString()));

    }
}
