// Stand-in for another plug-in's web popup: its screen is not here, so show() asks the router for it (path
// "/PaoSao/WebPopup" with the popup's settings), which the host's route table holds.
package com.yymobile.core.paosao;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WHWebPopupComponent {
    private final Bundle args = new Bundle();

    public WHWebPopupComponent setUrl(String url) {
        args.putString("url", url);
        return this;
    }

    public WHWebPopupComponent setWidth(int width) {
        args.putInt("width", width);
        return this;
    }

    public WHWebPopupComponent setHeight(int height) {
        args.putInt("height", height);
        return this;
    }

    public WHWebPopupComponent setGravity(int gravity) {
        args.putInt("gravity", gravity);
        return this;
    }

    public WHWebPopupComponent setBackgroundGray(boolean gray) {
        args.putBoolean("outWebBkgGray", gray);
        return this;
    }

    public WHWebPopupComponent setBackgroundTransparent(boolean transparent) {
        args.putBoolean("webBkgTrans", transparent);
        return this;
    }

    public WHWebPopupComponent setCanceledOnTouchOutside(boolean cancelable) {
        args.putBoolean("cancelable", cancelable);
        return this;
    }

    public WHWebPopupComponent setWebViewEventListener(IWebViewEventListener listener) {
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        ARouter.getInstance().build("/PaoSao/WebPopup").with(args).navigation();
    }
}
