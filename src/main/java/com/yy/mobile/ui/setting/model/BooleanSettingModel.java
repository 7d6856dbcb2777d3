package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.widget.BooleanSettingItemView;

/**
 * A switch row: subclasses fill a new BooleanSettingItem in bindData(item).
 *
 * @param <F> the feature the switch stands for
 */
public abstract class BooleanSettingModel<F> extends SettingModel<BooleanSettingItem, BooleanSettingItemView> {

    /**
     * Fills a fresh item. Each bindData() call makes a new item, so two calls never share state.
     */
    protected abstract void bindData(BooleanSettingItem data);

    @Override
    BooleanSettingItem bindData() {
        BooleanSettingItem item = new BooleanSettingItem();
        bindData(item);
        return item;
    }

    @Override
    BooleanSettingItemView viewBind(Context context) {
        return new BooleanSettingItemView(context);
    }
}
