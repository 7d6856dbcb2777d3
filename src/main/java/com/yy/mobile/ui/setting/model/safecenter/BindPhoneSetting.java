/*
 * Provides the phone-binding navigation entry; it sets only its id and title and keeps the base
 * class's lifecycle and enable behaviour.
 */
package com.yy.mobile.ui.setting.model.safecenter;

import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;

public class BindPhoneSetting extends NaviSettingModel {


    public BindPhoneSetting() {
    }

    @Override
    protected void bindData(NaviSettingItem data) {
        data.setId("bindPhone");
        data.title().set("手机绑定");
    }

}
