// Stand-in for the host's share API (a third-party share SDK behind it): the targets' names; a share sheet asked for
// is kept as the one showing, with nothing picked on it.
package com.yy.mobile.share;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

public class ShareApi {
    private volatile ShareRequest showing;

    public String getSinaWeiboName() {
        return "SinaWeibo";
    }

    public String getWechatName() {
        return "Wechat";
    }

    public String getWechatMomentsName() {
        return "WechatMoments";
    }

    public String getQQName() {
        return "QQ";
    }

    public String getQZoneName() {
        return "QZone";
    }

    public void showShare(Activity activity, ShareRequest request, BaseShareContentCustomizeCallback customize,
                          BasePlatformActionListener listener) {
        showing = request;
        MLog.info("ShareApi", "share sheet for %s (%s), hidden %s, copy %s", request.url, request.title,
                request.hiddenPlatform, request.isShowCopy);
    }

    /** The request of the share sheet showing, or null. */
    public ShareRequest getShowing() {
        return showing;
    }
}
