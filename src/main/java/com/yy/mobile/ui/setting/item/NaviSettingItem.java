package com.yy.mobile.ui.setting.item;

import android.net.Uri;

/**
 * A row that opens a page: the route it opens, a text on the right and its colour, the title colour.
 */
public class NaviSettingItem extends BaseSettingItem {
    private final Data<CharSequence> naviDescText = new Data<>();
    /**
     * The route opened on a tap. It is null until set.
     */
    private final Data<Uri> naviCommand = new Data<>();
    /**
     * Colours are held as boxed Integers. An unset colour is null, and its observers are never
     * called.
     */
    private final Data<Integer> naviDescColor = new Data<>();
    private final Data<Integer> titleColor = new Data<>();

    public Data<CharSequence> naviDescText() {
        return naviDescText;
    }

    public Data<Uri> naviCommand() {
        return naviCommand;
    }

    public Data<Integer> naviDescColor() {
        return naviDescColor;
    }

    public Data<Integer> titleColor() {
        return titleColor;
    }
}
