// Replacement for the host's live data types: one right button of a web page's title bar, as the page describes it.
package com.yymobile.core.live.gson;

public class RightBtnInfo {
    /** Task buttons (a task and its default look). */
    public static final String STYLE_TASK = "task";
    public static final String STYLE_TASK_DEFAULT = "taskDefault";

    public int icon;
    public int width;
    public int identifier;
    public int rightBarItemImgStyle;
    public String title;
    public String badge;
    public String img;
    public String style;
    public boolean changeColor;
    public boolean selectable;
    public boolean selected;
    public boolean enable = true;
    public boolean hidden;
}
