// Replacement for the share SDK wrapper: what to share, and which targets the share sheet hides.
package com.yy.mobile.share;

import android.app.Activity;

import java.util.List;

public class ShareRequest {
    public enum ShareTab { NORMAL }

    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;
    public String specifyDialogTitle;
    public boolean showText;
    public boolean isShowCopy = true;
    public Activity context;
    public ShareTab shareTab;
    public List<String> hiddenPlatform;
    public int shareType;
}
