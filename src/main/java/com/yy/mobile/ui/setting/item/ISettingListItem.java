package com.yy.mobile.ui.setting.item;

/**
 * A view in a settings list that shows one piece of data.
 */
public interface ISettingListItem<T> {
    /**
     * getData should return whatever setData was last given.
     */
    void setData(T data);

    T getData();
}
