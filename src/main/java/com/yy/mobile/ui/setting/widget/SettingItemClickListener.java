package com.yy.mobile.ui.setting.widget;

/**
 * Listens for taps on the rows of a settings group.
 */
public interface SettingItemClickListener {
}
