/*
 * Shows a web page in a full-screen dialog fragment with a title bar, driven by the Bundle passed
 * to show. onCreateView reads that bundle to create or reuse a title child fragment and a web
 * child fragment. It wires up the back listener, an appearance callback, and this object as the
 * JavaScript web API. Page titles and page starts flow back through the callback to the title
 * fragment. The back button first walks the web history before hiding the popup, and both hide
 * paths close the soft keyboard first.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.gyf.immersionbar.NotchUtils;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.sharpgirls.WebViewFragment;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.ui.widget.CommonTitleFragment;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class JsSupporttedPopupComponent extends BasePopupComponent implements IJsSupportWebApi {

    public CommonTitleFragment mTitleFragment;
    private View mRootView;
    public Bundle mJsSupporttedWebApiBundle = new Bundle();
    public boolean mForceUseTitle = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape uses the fullscreen style and portrait uses the translucent one; the choice is
        // made once, when the fragment is created.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_js_web_act, container, false);
        // Keys read from the bundle, with their defaults, are usepagetitle true, yywebtitle empty,
        // yyweburl, webviewFeature 1 and disableRefresh false.
        mForceUseTitle = mJsSupporttedWebApiBundle.getBoolean("usepagetitle", true);

        // Child fragments are looked up by tag before being created, so a fragment the child
        // manager already holds is reused rather than duplicated, and replace keeps the same tag.
        mTitleFragment = (CommonTitleFragment) getChildFragmentManager().findFragmentByTag("web_title");
        if (mTitleFragment == null) {
            mTitleFragment = CommonTitleFragment.getInstance();
        }

        mTitleFragment.setTitleText(mJsSupporttedWebApiBundle.getString("yywebtitle", ""));
        mTitleFragment.setBackListener(finishActivityListener);
        getChildFragmentManager().beginTransaction().replace(R.id.web_title, mTitleFragment, "web_title").commitAllowingStateLoss();

        WebViewFragment webFragment = (WebViewFragment) getChildFragmentManager().findFragmentByTag("web_content");
        if (webFragment == null) {
            webFragment = WebViewFragment.newInstance(mJsSupporttedWebApiBundle.getString("yyweburl"));
        }
        webFragment.setAppearanceCallback(mCallback);
        webFragment.setIJsSupportWebApi(this);

        int feature = mJsSupporttedWebApiBundle.getInt("webviewFeature", 1);
        webFragment.setWebViewFeature(feature);

        boolean disableRefresh = mJsSupporttedWebApiBundle.getBoolean("disableRefresh", false);
        // Pull refresh is only ever turned off here; when the key is absent, the web fragment
        // keeps its own setting.
        if (disableRefresh) {
            webFragment.setEnablePullRefresh(false);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.web_content, webFragment, "web_content").commitAllowingStateLoss();

        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On notched screens in full-screen mode, except for one device brand matched by name, the
        // root is padded on its left by the status bar height.
        if (NotchUtils.hasNotchScreen(view)) {
            if (!Build.BRAND.equals("HUAWEI") && MiscUtils.isFullScreen()) {
                View root = view.findViewById(R.id.root);
                if (root != null) {
                    root.setPadding(ScreenUtil.getStatusBarHeight(), 0, 0, 0);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets no title, custom animations, a transparent undimmed background and a
        // match-parent window, so the page covers the screen.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, Bundle bundle) {
        super.show(manager, bundle);
        // onCreateView reads this field, so the bundle must be set before the view is built. A
        // null bundle becomes an empty one, and every key then falls back to its default.
        mJsSupporttedWebApiBundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden against mRootView before the base dismissal runs, and hide does
        // the same.
        ImeUtil.hideIME(getActivity(), mRootView);
        super.onDismiss(dialog);
    }

    @Override
    public void hide() {
        ImeUtil.hideIME(getActivity(), mRootView);
        super.hide();
    }

    public View.OnClickListener finishActivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With is_back_url_history true, which is the default, back goes one page back in the
            // WebView only when it can go back and its current history index is above 2; otherwise
            // the popup hides. For example, at index 3 it goes back to index 2, while at index 2
            // the next back hides the popup.
            if (mJsSupporttedWebApiBundle.getBoolean("is_back_url_history", true)) {
                Object fragment = getChildFragmentManager().findFragmentByTag("web_content");
                WebViewFragment webFragment = null;
                if (fragment instanceof WebViewFragment) {
                    webFragment = (WebViewFragment) fragment;
                }
                if (webFragment != null && webFragment.getWebView() != null && webFragment.getWebView().canGoBack()) {
                    WebBackForwardList backForwardList = webFragment.getWebView().copyBackForwardList();
                    if (backForwardList != null && backForwardList.getCurrentIndex() > 2) {
                        webFragment.getWebView().goBack();
                        return;
                    }
                }
            }
            hide();
        }
    };

    private WebViewFragment.AbsAppearanceCallback mCallback = new WebViewFragment.AbsAppearanceCallback(getActivity()) {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles replace the title text only when usepagetitle allowed it; otherwise the
            // yywebtitle value stays.
            if (mTitleFragment != null && mForceUseTitle) {
                mTitleFragment.setTitleText(title);
            }
        }

        @Override
        public void changeHeight(int height) {

        }

        @Override
        protected void handleBackAction(Object o) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start re-enables and shows the back button and rebinds
            // finishActivityListener, undoing any hideBackBtn call or listener change made for the
            // previous page.
            mTitleFragment.setBackBtnEnableState(true);
            mTitleFragment.setBackListener(finishActivityListener);
            showBackBtn();
            super.onPageStarted(view, url, favicon);
        }
    };


    @Override
    public void hideBackBtn() {
        // hideBackBtn and showBackBtn assume onCreateView has already set mTitleFragment.
        mTitleFragment.setBackBtnState(View.GONE);
    }

    @Override
    public void showBackBtn() {
        mTitleFragment.setBackBtnState(View.VISIBLE);
    }

    @Override
    public void setNavigationBar(String param, IApiModule.IJSCallback callback) {

    }

    @Override
    public void setNavigationRightButton(String param, IApiModule.IJSCallback callback) {

    }

    @Override
    public void setNavigationBarTitle(String title) {
        // Unlike the back button methods, this one is ignored until onCreateView has set the title
        // fragment.
        if (mTitleFragment != null) {
            mTitleFragment.setTitleText(title);
        }
    }

    @Override
    public void setTitleWithBackground(String param, IApiModule.IJSCallback callback) {

    }

    @Override
    public void setNavigationBarAppearance(String json, IApiModule.IJSCallback callback) {

    }

    @Override
    public void onShortCutPayDialog(String param, IApiModule.IJSCallback callback) {

    }
}
