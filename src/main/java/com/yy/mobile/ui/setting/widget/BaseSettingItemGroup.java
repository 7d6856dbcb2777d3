package com.yy.mobile.ui.setting.widget;

import com.yy.mobile.ui.setting.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a group of setting rows: its rows in order, and the tips above and below them.
 */
public class BaseSettingItemGroup {
    /**
     * Rows are kept in insertion order. getDatas hands out this live list, so changes made through
     * it change the group.
     */
    private final List<SettingModel> datas = new ArrayList<>();
    private String topTips;
    private String bottomTips;

    /**
     * Duplicates and null are stored as given.
     */
    public void addItem(SettingModel item) {
        datas.add(item);
    }

    public List<SettingModel> getDatas() {
        return datas;
    }

    public String getTopTips() {
        return topTips;
    }

    public void setBottomTips(String tips) {
        bottomTips = tips;
    }

    public String getBottomTips() {
        return bottomTips;
    }
}
