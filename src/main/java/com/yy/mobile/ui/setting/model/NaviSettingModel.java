package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.widget.NaviSettingItemView;

/**
 * A row that opens a page: subclasses fill a new NaviSettingItem in bindData(item).
 */
public abstract class NaviSettingModel extends SettingModel<NaviSettingItem, NaviSettingItemView> {

    /**
     * Fills a fresh item. Each bindData() call makes a new, independent item.
     */
    protected abstract void bindData(NaviSettingItem data);

    @Override
    NaviSettingItem bindData() {
        NaviSettingItem item = new NaviSettingItem();
        bindData(item);
        return item;
    }

    @Override
    NaviSettingItemView viewBind(Context context) {
        return new NaviSettingItemView(context);
    }
}
