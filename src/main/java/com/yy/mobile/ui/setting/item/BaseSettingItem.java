package com.yy.mobile.ui.setting.item;

/**
 * The data of one setting row: an id, a title and an optional subtitle (null hides it).
 */
public class BaseSettingItem {
    /**
     * Stays null until setId is called.
     */
    private String id;
    /**
     * These fields are final and handed out as they are, so every holder observes the same title
     * and subtitle.
     */
    private final Data<CharSequence> title = new Data<>();
    private final Data<CharSequence> subTitle = new Data<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Data<CharSequence> title() {
        return title;
    }

    public Data<CharSequence> subTitle() {
        return subTitle;
    }
}
