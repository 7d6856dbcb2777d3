package com.yy.mobile.ui.setting.item;

/**
 * A row with a switch: whether it is on.
 */
public class BooleanSettingItem extends BaseSettingItem {
    /**
     * Holds no value at first, so observers are told nothing until set is called.
     */
    private final Data<Boolean> isCheck = new Data<>();

    public Data<Boolean> isCheck() {
        return isCheck;
    }
}
