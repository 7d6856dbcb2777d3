/*
 * The arguments carry the URL and whether the page is transparent. onCreateView builds the
 * PureWebview from them and from settings already stored in fields (pull refresh, feature bits,
 * web API, appearance callback), and onDestroyView releases it. Most setters store their value and
 * also apply it when the view exists, so they may be called before or after the view is made.
 * setWebViewFeature only counts before. Page-finish events from the web view reach the listener
 * through pageListener.
 */
package com.yy.mobile.ui.sharpgirls;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.ui.webviewutil.PureWebview;
import com.yy.mobile.ui.webviewutil.SimpleAppearanceCallback;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

/**
 * A web page with the plug-in's JavaScript bridge: holds a PureWebview (with its loading and
 * network-error status, pull to refresh) built with the current flavour's web view parts.
 */
public class WebViewFragment extends Fragment implements IWebviewCommonMethod {

    /** Told of every page the web view finishes. */
    public interface OnPageFinishListener {
        /**
         * Called from pageListener each time the web view reports a finished page.
         */
        void onPageFinished(WebView view, String url);
    }

    /** An appearance callback for a screen with its own back handling. */
    public abstract static class AbsAppearanceCallback extends SimpleAppearanceCallback {
        public AbsAppearanceCallback(Activity activity) {
            super(activity);
        }

        /**
         * Left to subclasses; nothing in this class calls it.
         */
        protected abstract void handleBackAction(Object o);
    }

    /**
     * May be null, so each use below is guarded; without it the web view keeps PureWebview's own
     * setup.
     */
    private final SpdtWebViewFragment flavour = Spdt.of(SpdtWebViewFragment.class);
    private PureWebview pureWebview;
    private IAppearanceCallback appearanceCallback;
    private IJsSupportWebApi jsSupportWebApi;
    private OnPageFinishListener onPageFinishListener;
    /**
     * Read when the view is made; setEnablePullRefresh also changes a view that is already live.
     */
    private boolean enablePullRefresh = true;
    /**
     * An Integer so that null means no feature was given, and then the builder's feature flag
     * stays unset.
     */
    private Integer webViewFeature;

    public static WebViewFragment newInstance(String url) {
        // A page on an ordinary, non-transparent background.
        return newInstance(url, false);
    }

    /** isTrans: the page is drawn on a transparent background. */
    public static WebViewFragment newInstance(String url, boolean isTrans) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isTrans", isTrans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments Bundle that newInstance sets; a fragment made with the plain
        // constructor has none.
        String url = getArguments().getString("url");
        PureWebviewUtil.BuilderParamter param = new PureWebviewUtil.BuilderParamter();
        param.url = url;
        param.isTrans = getArguments().getBoolean("isTrans");
        // Status views go into the activity's own fragment manager, which only finds views of the activity's own
        // window: a see-through page, or one in a popup (a dialog fragment), has none.
        param.isOpenStatus = !param.isTrans && !(getParentFragment() instanceof DialogFragment);
        // Example: setEnablePullRefresh(false) before the view exists gives isDisablePull true
        // here.
        param.isDisablePull = !enablePullRefresh;
        if (webViewFeature != null) {
            param.isWebviewFeatureSet = true;
            param.webviewFeature = webViewFeature;
        }
        pureWebview = new PureWebview(getActivity(), param);
        if (jsSupportWebApi != null) { // else the page's activity is its web API, when it is one
            pureWebview.setIJsSupportWebApi(jsSupportWebApi);
        }
        if (appearanceCallback != null) {
            pureWebview.setAppearanceCallback(appearanceCallback);
        }
        // pageListener is set on every view made, so a view rebuilt after onDestroyView still
        // reports finished pages.
        pureWebview.setWebViewEventLister(pageListener);
        if (flavour != null) {
            flavour.initWebView(pureWebview.getWebView(), param.isTrans);
        }
        if (TextUtils.isEmpty(url)) {
            pureWebview.setUrl(url); // tells the user there is no page
        } else {
            // With a URL, the loading status shows until the page reports back.
            pureWebview.showLoading(0, 0);
        }
        return pureWebview.getRootView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (flavour != null) {
            flavour.notifyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The released view is dropped, so getWebView gives null and setters only store their
        // value until the next onCreateView builds a fresh view from the fields.
        if (pureWebview != null) {
            pureWebview.release();
            pureWebview = null;
        }
    }

    public void setAppearanceCallback(IAppearanceCallback callback) {
        appearanceCallback = callback;
        // Also applied at once when the view already exists.
        if (pureWebview != null) {
            pureWebview.setAppearanceCallback(callback);
        }
    }

    public void setIJsSupportWebApi(IJsSupportWebApi api) {
        jsSupportWebApi = api;
        // Also applied at once when the view already exists.
        if (pureWebview != null) {
            pureWebview.setIJsSupportWebApi(api);
        }
    }

    /** The feature bits of YYWebviewFeature; takes effect when the view is made. */
    public void setWebViewFeature(int feature) {
        // Has no effect on a view that already exists; it is read only by the next onCreateView.
        webViewFeature = feature;
    }

    public void setEnablePullRefresh(boolean enable) {
        enablePullRefresh = enable;
        if (pureWebview != null) {
            // Example: enable false sets Mode.DISABLED; true allows pulling from the start.
            pureWebview.getPullToRefreshWebView().setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
        }
    }

    public void setOnPageFinishListener(OnPageFinishListener listener) {
        // Read on each finished page rather than handed to the view, so it may be changed at any
        // time.
        onPageFinishListener = listener;
    }

    @Override
    public WebView getWebView() {
        // Null before onCreateView and after onDestroyView.
        return pureWebview == null ? null : pureWebview.getWebView();
    }

    @Override
    public void addWebViweClientFilterList(ClientParams params) {
        // Before the view exists the params are dropped, not stored for later.
        if (pureWebview != null) {
            pureWebview.addWebViweClientFilterList(params);
        }
    }

    /**
     * Of these callbacks, only onPageFinished does anything, and it forwards to
     * onPageFinishListener when one is set.
     */
    private final IWebViewEventListener pageListener = new IWebViewEventListener() {
        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (onPageFinishListener != null) {
                onPageFinishListener.onPageFinished(view, url);
            }
        }

        @Override
        public void changeHeight(int height) {
        }
    };
}
