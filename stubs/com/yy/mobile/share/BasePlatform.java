// Replacement for the share SDK wrapper: a share target and the content it is about to share.
package com.yy.mobile.share;

public interface BasePlatform {
    String getName();

    interface ShareParams {
        int getShareType();

        void setText(String text);

        void setTitle(String title);

        void setTitleUrl(String titleUrl);

        void setUrl(String url);
    }
}
