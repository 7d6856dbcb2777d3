/*
 * Base for one setting entry: bindView builds the view through viewBind, gets the item data from
 * bindData, keeps it in data and hands it to the view. onCreate, onDestroy and enable are hooks
 * the owning group calls around that.
 */
package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.yy.mobile.ui.setting.item.BaseSettingItem;
import com.yy.mobile.ui.setting.widget.SettingItemView;

public abstract class SettingModel<DATA extends BaseSettingItem, VIEW extends SettingItemView> {
    /**
     * Null until bindView has run.
     */
    public DATA data;

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public boolean enable() {
        return true;
    }

    abstract DATA bindData();

    public final VIEW bindView(Context context) {
        VIEW view = viewBind(context);
        view.setData((this.data = bindData()));
        return view;
    }

    abstract VIEW viewBind(Context context);

    public DATA getData() {
        return data;
    }
}
