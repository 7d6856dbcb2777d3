/*
 * The constructor sets up the bar (horizontal, vertically centred, with a minimum height and
 * background taken from resources) and then calls initView. setData stores the row's data before
 * it calls initData, so getData already returns the new data inside initData.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.item.BaseSettingItem;
import com.yy.mobile.ui.setting.item.ISettingListItem;

/**
 * The view of one setting row: a horizontal bar whose inside subclasses inflate in initView and
 * fill from the row's data in initData.
 */
public abstract class SettingItemView<T extends BaseSettingItem> extends LinearLayout implements ISettingListItem<T> {

    protected TextView mTitle;
    protected TextView mSubTitle;
    protected T mData;

    public SettingItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.setting_item_min_height));
        setBackgroundResource(R.color.setting_item_background);
        // initView runs inside this constructor, before a subclass's own field initializers have
        // run; a subclass field with an initializer would overwrite whatever initView assigned to
        // it. The view that initView returns is not used here.
        initView(LayoutInflater.from(context));
    }

    protected abstract View initView(LayoutInflater inflater);

    protected abstract void initData(T data);

    @Override
    public void setData(T data) {
        mData = data;
        initData(data);
    }

    @Override
    public T getData() {
        return mData;
    }
}
