/*
 * Wraps an Android WebView in a pull-to-refresh container, configures it from builder parameters,
 * and gives a host activity control over loading, the JavaScript bridge and status pages. The
 * constructor applies the user parameters first. It then runs init, which sets up WebView
 * settings, the JavaScript interface modules and the chrome client. Next it turns query parameters
 * of the current URL into a chain of URL-interception clients and a user-agent suffix, and finally
 * loads the URL if one was given. The inner client sends each navigation through that chain, keeps
 * mCurrentUrl and the error flag up to date, and swaps loading and network-error fragments into a
 * status container when status mode is on. release tears down the bridge, the client and the
 * WebView, after which webView is null.
 */
package com.yy.mobile.ui.webviewutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.js.bridge.WVJSBridgeClient;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.ChannelModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.MobileAct;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.ShenQuDataModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.UiModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.DeviceModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push.H5PushHelper;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push.H5PushModule;
import com.yy.mobile.ui.webactivity.webviewbussiness.IAlertDialogCallBack;
import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.ui.webview.webviewclient.CommonWebViewClient;
import com.yy.mobile.ui.webview.webviewclient.DoNothingClient;
import com.yy.mobile.ui.webview.webviewclient.PullAppClient;
import com.yy.mobile.ui.webview.webviewclient.PullBrowserClient;
import com.yy.mobile.ui.webview.webviewclient.SchemeDoNothingClient;
import com.yy.mobile.ui.webviewutil.statusfragment.LoadingFragment;
import com.yy.mobile.ui.webviewutil.statusfragment.NetworkErrorFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.JavaScriptInterface;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.Env;
import com.yymobile.core.download.DownLoadFileInfo;
import com.yymobile.core.download.IDownLoadCore;
import com.yymobile.core.h5push.H5PushResult;

import org.json.JSONObject;

/**
 * Owns one WebView for its lifetime; several methods check webView for null because release sets
 * it to null.
 */
public class PureWebview implements IPureWebview, IWebviewCommonMethod {

    /**
     * The constructor accepts only an Activity, so the casts to Activity elsewhere in this class
     * rely on that check.
     */
    public Context mcontext;
    /**
     * This is the refreshable view inside mPtrWebView, not a separate view.
     */
    public WebView webView;
    private YYWebViewClient webViewClient;
    /**
     * Set by loadUrl, by shouldOverrideUrlLoading for URLs starting with "http", and by
     * onPageStarted for non-file URLs. setUrl compares against it to skip repeated loads, and
     * refresh and retry reload it.
     */
    public String mCurrentUrl = "";

    /**
     * Its flags are read by applyWebViewFeature and setCacheMode; it is replaced from the builder
     * parameters only when isWebviewFeatureSet is true.
     */
    private YYWebviewFeature mWebViewFeature = new YYWebviewFeature();
    /**
     * Head of a chain of URL clients. Each newly added client is given the previous head through
     * setDecorate and becomes the new head, so the client added last is asked first.
     */
    public CommonWebViewClient mClient;
    private BaseWebChromeClient mBridgeChromeClient;
    /**
     * Created once in doWebSetting; the null check there keeps the API modules from being
     * registered twice.
     */
    private JavaScriptInterface yyjsInterfaceV2 = null;
    private H5PushHelper h5PushHelper;

    public IAppearanceCallback mAppearanceCallback;
    public IWebViewEventListener mWebViewEventListener;

    /**
     * Set by onReceivedError and cleared by loadUrl; onPageFinished reads it to choose between the
     * error page and marking success.
     */
    public boolean mRecvError = false;
    /**
     * Only ever set to true, in onPageFinished; once true, an offline pull-to-refresh no longer
     * shows the error page.
     */
    public boolean lastPageLoadSuccess = false;//上一次页面是否加载成功
    public PullToRefreshWebView mPtrWebView;
    /**
     * Cleared when a parsed URL carries selfDefDownload=0, and never set back to true within this
     * instance.
     */
    public boolean mCanDownload = true;


    private IJsSupportWebApi mIJsSupportWebApi;
    private UiModule uiModule;
    /**
     * Status fragments are shown only when this is true, which also means statusParentView was
     * inflated.
     */
    private boolean isOpenStatus = false;
    private View statusParentView;

    /**
     * Throws NullPointerException when the context is null or not an Activity. The views are
     * created first so doUserSetting can act on mPtrWebView and webView. doUserSetting runs before
     * init so the feature flags and mCurrentUrl are already in place when settings, filters and
     * the user agent are applied.
     */
    public PureWebview(Context context, PureWebviewUtil.BuilderParamter param) {
        if (context == null || !(context instanceof Activity)) {
            throw new NullPointerException("null point about context in purewebview which is null or not activity");
        }
        mcontext = context;

        // Status mode inflates a layout holding both the pull-to-refresh WebView and the status
        // container the fragments replace; otherwise a bare PullToRefreshWebView is created.
        if (param != null && param.isOpenStatus) {
            LayoutInflater inflater = LayoutInflater.from(mcontext);
            statusParentView = inflater.inflate(R.layout.pure_fragment_web, null);
            mPtrWebView = (PullToRefreshWebView) statusParentView.findViewById(R.id.ptr_webview);
            mPtrWebView.setOnRefreshListener(mRefreshListener);
            this.webView = mPtrWebView.getRefreshableView();
        } else {
            mPtrWebView = new PullToRefreshWebView(context);
            mPtrWebView.setOnRefreshListener(mRefreshListener);
            this.webView = mPtrWebView.getRefreshableView();
        }
        doUserSetting(param);
        init(context);

        // Loads the builder URL exactly as given, without the https conversion that setUrl
        // applies; init has already derived the filters and the user-agent suffix from it.
        if (!StringUtils.isNullOrEmpty(mCurrentUrl)) { //用户设置url
            loadUrl(mCurrentUrl);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public PullToRefreshWebView getPullToRefreshWebView() {
        return mPtrWebView;
    }

    /**
     * Returns the view the host should attach: the inflated layout in status mode, so the status
     * container is on screen, otherwise the pull-to-refresh view itself.
     */
    public View getRootView() {
        if (isOpenStatus) {
            return statusParentView;
        } else {
            return mPtrWebView;
        }
    }

    public void setWebViewEventLister(IWebViewEventListener listener) {
        mWebViewEventListener = listener;
    }

    /**
     * Logs the available memory and turns remote content debugging on or off by environment on
     * KitKat and later. A failure there is only logged and does not stop the setup that follows.
     */
    private void init(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            MLog.info("PureWebview", "oncreateview the current memory left:" + mi.availMem);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Env.instance().getWebSetting() == Env.WebSetting.Debug) {
                    WebView.setWebContentsDebuggingEnabled(true);
                } else {
                    WebView.setWebContentsDebuggingEnabled(false);
                }
            }

        } catch (Exception e) {
            MLog.error("PureWebview", "webviewfragment setWebContentsDebuggingEnabled is error, error message is:" + e.getMessage());

        }
        // doWebSetting must come before setExtraUAFromUrl, because it builds the base user agent
        // with the bridge version that the URL suffix is then appended to.
        doWebSetting();
        doWebClientFilter(mCurrentUrl);
        setExtraUAFromUrl(mCurrentUrl);
    }

    /**
     * UiModule is built in the constructor with whatever this field held then, which is null
     * unless it was set earlier, so the new value is also pushed into the module here.
     */
    public void setIJsSupportWebApi(IJsSupportWebApi iJsSupportWebApi) {
        this.mIJsSupportWebApi = iJsSupportWebApi;
        if (uiModule != null) {
            uiModule.setIJsSupportWebApi(iJsSupportWebApi);
        }
    }

    /**
     * Applies each builder flag independently, and a null param keeps every default. This runs
     * before applyWebViewFeature, which enables or disables JavaScript from feature 1 in either
     * case, so that flag decides the final JavaScript setting.
     */
    private void doUserSetting(PureWebviewUtil.BuilderParamter param) {
        if (param == null) {
            return;
        }

        if (param.isInvisible) {
            mPtrWebView.setVisibility(View.INVISIBLE);
        }

        if (param.isDisablePull) {
            mPtrWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        if (param.isDisableJavascript) {
            webView.getSettings().setJavaScriptEnabled(false);
        }


        // Sets a transparent colour and also zeroes the alpha of any background drawable.
        if (param.isTrans) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            if (webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }
        }

        // Replaces the default empty URL only when the builder supplies a non-empty one.
        if (!StringUtils.isNullOrEmpty(param.url)) {
            mCurrentUrl = param.url;
        }

        if (param.isWebviewFeatureSet) {
            mWebViewFeature.setFeatureValue(param.webviewFeature);
        }

        if (param.isOpenStatus) {
            isOpenStatus = true;
        }
    }

    /**
     * doWebSetting installs a SimpleAppearanceCallback when none was set, so this replaces that
     * default on the chrome client as well as on this object.
     */
    public void setAppearanceCallback(IAppearanceCallback callback) {
        this.mAppearanceCallback = callback;
        if (null == mBridgeChromeClient) {
            return;
        }
        mBridgeChromeClient.setAppearanceCallack(mAppearanceCallback);
    }

    /**
     * Turns the feature flags into WebView settings when the view is created. Errors from the
     * JavaScript setting are caught and logged, and the remaining steps still run.
     */
    private void applyWebViewFeature() {
        if (null == webView) {
            MLog.error("PureWebview", "warnning: fail apply webview feature, target webview is null.");
            return;
        }

        try {
            // 1: 支持js
            if (mWebViewFeature.isSupportFeature(1)) {
                MLog.info("PureWebview", "applyWebViewFeature: support js true");
                webView.getSettings().setJavaScriptEnabled(true);

            } else {
                MLog.info("PureWebview", "applyWebViewFeature: support false");
                webView.getSettings().setJavaScriptEnabled(false);
            }
        } catch (Throwable t) {
            MLog.info("PureWebview", "t=" + t);
        }


        // 8: 创建时清除缓存
        if (mWebViewFeature.isSupportFeature(8)) {
            MLog.info("PureWebview", "applyWebViewFeature: clear cache");
            webView.clearCache(true);
        }

        // Applies cache mode from feature 16 after any cache clearing and before form data and
        // history are cleared.
        setCacheMode();

        // 32: 创建时清除表单数据
        if (mWebViewFeature.isSupportFeature(32)) {
            MLog.info("PureWebview", "applyWebViewFeature: clear from data");
            webView.clearFormData();
        }

        // 64: 创建时清除历史记录
        if (mWebViewFeature.isSupportFeature(64)) {
            MLog.info("PureWebview", "applyWebViewFeature: clear history");
            webView.clearHistory();
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    /**
     * With feature 16, uses LOAD_DEFAULT on Honeycomb and later and LOAD_NORMAL below it; without
     * the flag, the WebView bypasses its cache with LOAD_NO_CACHE.
     */
    private void setCacheMode() {
        // 16: 启用缓存
        if (mWebViewFeature.isSupportFeature(16)) {
            MLog.info("PureWebview", "applyWebViewFeature: enable cache");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
            }
        } else {
            MLog.info("PureWebview", "applyWebViewFeature: disable cache");
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }


    /**
     * Installs the page client, applies the features, registers the bridge modules, extends the
     * user agent, enables DOM storage and installs the chrome client.
     */
    private void doWebSetting() {
        webViewClient = new YYWebViewClient(webView);
        webView.setWebViewClient(webViewClient);


        applyWebViewFeature();


        webView.getSettings().setBuiltInZoomControls(false);

        if (yyjsInterfaceV2 == null) {
            yyjsInterfaceV2 = new JavaScriptInterface(webView);
            // Push results are delivered to the page by running result.callback with result.data.
            // For example, callback "onPush" with data {"a":1} runs onPush({"a":1}); through
            // callPage.
            h5PushHelper = new H5PushHelper(new H5PushHelper.Callback() {
                @Override
                public void onH5ReceivePush(H5PushResult result) {
                    callPage(result.callback, result.data);
                }
            });
            // DataModule receives the helper's registration callback, and H5PushModule below
            // forwards page registration requests to the same helper, so both routes share one
            // helper.
            DataModule dataModule = new DataModule();
            dataModule.setH5RegisterPushCallback(h5PushHelper.getH5RegisterPushCallback());
            yyjsInterfaceV2.addApiModule(dataModule);
            yyjsInterfaceV2.addApiModule(DeviceModule.sharedInstance());
            yyjsInterfaceV2.addApiModule(MobileAct.sharedInstance());
            // Field initializers run before the constructor body, so uiDelegate is already
            // non-null here. mIJsSupportWebApi is usually still null at this point, which
            // setIJsSupportWebApi makes up for later.
            uiModule = new UiModule((Activity)mcontext, mIJsSupportWebApi, uiDelegate, this);
            yyjsInterfaceV2.addApiModule(uiModule);
            yyjsInterfaceV2.addApiModule(ShenQuDataModule.sharedInstance());
            yyjsInterfaceV2.addApiModule(new H5PushModule(new H5PushModule.Callback() {
                @Override
                public void onRegisterPush(String param) {
                    h5PushHelper.registerPush(param);
                }
            }));
            // Page callbacks from ChannelModule go through callPage. Its dialog requests build an
            // OK/Cancel alert on the activity, with each button mapped to the matching
            // IAlertDialogCallBack method.
            yyjsInterfaceV2.addApiModule(new ChannelModule(new ChannelModule.IDataCallback() {
                @Override
                public void invokeJSCallback(String method, JSONObject data) {
                    callPage(method, data);
                }

                @Override
                public void showDialog(String desc, final IAlertDialogCallBack callBack) {
                    new AlertDialog.Builder(mcontext).setMessage(desc)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callBack.onPositiveButtonClicked();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callBack.onNegativeButtonClicked();
                                }
                            }).show();
                }
            }));

        }

        // Page scripts reach every module registered above through the global name
        // AndroidJSInterfaceV2.
        webView.addJavascriptInterface(yyjsInterfaceV2, "AndroidJSInterfaceV2");
        webView.getSettings().setUseWideViewPort(true);
        // Appends the bridge version string to the default user agent; setExtraUAFromUrl may add a
        // URL-given suffix after it.
        String newUA = webView.getSettings().getUserAgentString() + WVJSBridgeClient.sharedVersionString();
        webView.getSettings().setUserAgentString(newUA);

        //增加localStorage
        webView.getSettings().setDomStorageEnabled(true);

        // A default appearance callback bound to the activity is created only when none was set
        // before construction.
        mBridgeChromeClient = new BaseWebChromeClient();
        if (mAppearanceCallback == null) {
            mAppearanceCallback = new SimpleAppearanceCallback((Activity) mcontext);
        }

        mBridgeChromeClient.setAppearanceCallack(mAppearanceCallback);

        webView.setWebChromeClient(mBridgeChromeClient);
    }

    /**
     * Reads selfDefFilterIdList, selfDefFilterScheme and selfDefDownload from the URL query. For
     * example, "?selfDefFilterIdList=1,2&selfDefFilterScheme=a!b" yields two ClientParams, with
     * schemes "a" and "b", each holding the parsed ids of "1" and "2".
     */
    private void doWebClientFilter(String url) {
        if (StringUtils.isEmptyString(url)) {
            return;
        }
        // The https conversion applies only to this local copy used for parsing; the loaded URL is
        // not changed here.
        url = HttpsParser.convertToHttps(url);

        Uri uri = Uri.parse(url.trim());

        String filterIdListStr = uri.getQueryParameter("selfDefFilterIdList");
        String scheme = uri.getQueryParameter("selfDefFilterScheme");
        String download = uri.getQueryParameter("selfDefDownload");

        //不允许下载功能
        if ("0".equals(download)) {
            mCanDownload = false;
        }

        // Filters are built only when both the id list and the scheme list are present.
        if (StringUtils.isEmptyString(filterIdListStr) || StringUtils.isEmptyString(scheme)) {
            return;
        }

        // Ids are separated by commas and schemes by '!'.
        String[] idList = filterIdListStr.split(",");
        if (idList != null && idList.length > 0) {
            String[] schemeList = scheme.split("!");
            if (idList != null && idList.length > 0 && schemeList != null && schemeList.length > 0) {
                for (int i = 0; i < schemeList.length; i++) {
                    int size = idList.length;
                    ClientParams params = new ClientParams();
                    params.scheme = schemeList[i];
                    params.filterIdList = new int[size];
                    for (int j = 0; j < size; j++) {
                        params.filterIdList[j] = StringUtils.safeParseInt(idList[j]);
                    }
                    // Every scheme gets its own ClientParams with the same id list, so N schemes
                    // and M ids can add up to N times M clients.
                    addWebViweClientFilterList(params);
                }
            }
        }

    }

    /**
     * Creates one client per recognised id, skipping unknown ids. The loop runs from the last id
     * to the first, and each added client wraps the current head. So for ids [A, B], B is added
     * first, then A wraps B, and A ends up at the head.
     */
    @Override
    public void addWebViweClientFilterList(ClientParams paramsObj) {
        if (paramsObj.filterIdList != null && paramsObj.filterIdList.length > 0) {
            int size = paramsObj.filterIdList.length;
            for (int i = size - 1; i >= 0; i--) {
                int filterId = paramsObj.filterIdList[i];
                CommonWebViewClient client = null;
                // Each id matches at most one client type, so it adds at most one client.
                if (CommonWebViewClient.ClientType.valueOf(filterId) == CommonWebViewClient.ClientType.APP) {
                    client = new PullAppClient();
                } else if (CommonWebViewClient.ClientType.valueOf(filterId) == CommonWebViewClient.ClientType.BROWSER) {
                    client = new PullBrowserClient();
                } else if (CommonWebViewClient.ClientType.valueOf(filterId) == CommonWebViewClient.ClientType.HOSTNOTHING) {
                    client = new DoNothingClient();
                }else if (CommonWebViewClient.ClientType.valueOf(filterId) == CommonWebViewClient.ClientType.SCHEMENOTHING) {
                    client = new SchemeDoNothingClient();
                }
                if (client != null) {
                    client.setParams(paramsObj);
                    addWebViewClientFilter(client);
                }
            }
        }
    }

    /**
     * @param client 添加client
     */
    private void addWebViewClientFilter(CommonWebViewClient client) {
        // With an existing head, the new client keeps the old head through setDecorate. With no
        // head, the argument simply becomes the head; a null argument would therefore clear the
        // chain, and the callers here pass only non-null clients.
        if (mClient != null && client != null) {
            client.setDecorate(mClient);
            mClient = client;
        } else {
            mClient = client;
        }
    }

    /**
     * Appends the selfDefUA value unless the user agent already ends with it, so repeated setUrl
     * calls with the same URL do not stack it. For example, user agent "X" with selfDefUA "Y"
     * becomes "XY", and a second call sees the "Y" ending and skips.
     */
    private void setExtraUAFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String ua = uri.getQueryParameter("selfDefUA");
            if (!TextUtils.isEmpty(ua) && !webView.getSettings().getUserAgentString().endsWith(ua)) {
                String newUA = webView.getSettings().getUserAgentString() + ua;
                webView.getSettings().setUserAgentString(newUA);
            }
        }
    }

    /**
     * 设置下载监听
     */
    public void setWebViewDownLoadListener() {
        // Called from onPageFinished when mCanDownload is true, and replaces any listener already
        // set.
        if (webView != null) {
            webView.setDownloadListener(new WebViewDownLoadListener());
        }
    }


    /**
     * 调起系统下载功能
     */
    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            MLog.info("PureWebview", "url=" + url + ",userAgent=" + userAgent + ",contentDisposition=" + contentDisposition + ",mimetype=" + mimetype + ",contentLength="
                    + contentLength);

            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (mcontext != null) {
                // resolveActivity avoids starting an intent that has no handler; in that case the
                // user gets a failure toast instead.
                if (intent.resolveActivity(mcontext.getPackageManager()) != null) {
                    mcontext.startActivity(intent);
                } else {
                    MLog.info("PureWebview", "can not found activity by this intent:" + intent);
                    Toast.makeText(mcontext, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Runs only in status mode, with an Activity context and the inflated layout present. It
     * replaces the status container's content with a NetworkErrorFragment tagged "STATUS_TAG",
     * which hideStatus later looks up.
     */
    public void showNetworkErr() {
        if (mcontext == null || !(mcontext instanceof Activity)) {
            return;
        }

        if (!isOpenStatus) {
            return;
        }

        if (statusParentView == null) {
            return;
        }

        View view = statusParentView.findViewById(com.yymobilecore.R.id.status_layout);
        if (view.getId() <= 0) {
            MLog.error("PureWebview", "iamwsbear, had not set layout id ");
            return;
        }
        NetworkErrorFragment fragment = NetworkErrorFragment.newInstance();
        fragment.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PureWebview.this.showLoading(0, 0);
                // Force reload, so the unchanged current URL is not skipped by the duplicate check
                // in setUrl.
                PureWebview.this.setUrl(PureWebview.this.getCurrentUrl(), true);
            }
        });
        ((Activity) mcontext).getFragmentManager().beginTransaction().replace(view.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
    }

    /**
     * Shows a LoadingFragment built from the icon and string ids (the retry handler passes 0, 0).
     * It uses the same tag, so it replaces whichever status fragment is showing.
     */
    public void showLoading(int iconId, int stringId) {
        if (mcontext == null || !(mcontext instanceof Activity)) {
            return;
        }

        if (isOpenStatus) {
            if (statusParentView == null) {
                return;
            }
            View status = statusParentView.findViewById(R.id.status_layout);
            if (status == null || status.getId() <= 0) {
                return;
            }

            Fragment fragment = LoadingFragment.newInstance(iconId, stringId);
            ((Activity) mcontext).getFragmentManager().beginTransaction().replace(status.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }


    /**
     * Removes the fragment tagged "STATUS_TAG" if there is one; otherwise it only logs at verbose
     * level.
     */
    public void hideStatus() {
        if (mcontext == null || !(mcontext instanceof Activity)) {
            return;
        }
        if (isOpenStatus) {
            if (statusParentView == null) {
                return;
            }
            Fragment status = ((Activity) mcontext).getFragmentManager().findFragmentByTag("STATUS_TAG");
            if (status != null) {
                ((Activity) mcontext).getFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
            } else {
                if(!MLog.isLogLevelAboveVerbose()){
                    MLog.verbose("PureWebview", "status fragment is NULL");
                }
            }
        }

    }

    /**
     * Receives the per-page callbacks, updates the outer class's URL, error and success state, and
     * forwards each event first to the appearance callback, then to the event listener.
     */
    class YYWebViewClient extends BaseWebviewClient {
        /**
         * Set in onLoadResource and reset in onPageFinished.
         */
        private boolean mStartDownloadRes = false;

        YYWebViewClient(final WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String newUrl) {
            if(!MLog.isLogLevelAboveVerbose()){
                MLog.verbose("PureWebview", "iamwsbear, WebViewClient shouldOverrideUrlLoading webView =" + webView + ",---url = " + newUrl);
            }

            if (newUrl.startsWith("objc://clientLoadUrl/")) {
                newUrl = newUrl.substring("objc://clientLoadUrl/".length());
            }

            // A TRUE or FALSE answer from the chain returns at once, skipping URL tracking and the
            // callbacks; any other value falls through to the default handling.
            if (mClient != null) {
                CommonWebViewClient.LoadValue val = mClient.shouldOverrideUrlLoading(webView, newUrl);
                if (CommonWebViewClient.LoadValue.TRUE.equals(val)) {
                    return true;
                } else if (CommonWebViewClient.LoadValue.FALSE.equals(val)) {
                    return false;
                }
            }
            // Only URLs starting with "http" become the current URL.
            if (!StringUtils.isEmptyString(newUrl) && newUrl.startsWith("http")) {
                mCurrentUrl = newUrl;
            }

            if (mAppearanceCallback != null) {
                mAppearanceCallback.shouldOverrideUrlLoading(webView, newUrl);
            }

            if (mWebViewEventListener != null) {
                mWebViewEventListener.shouldOverrideUrlLoading(webView, newUrl);
            }

            return super.shouldOverrideUrlLoading(webView, newUrl);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            MLog.info("PureWebview", "iamwsbear, WebViewClient onLoadResource url = " + url);

            super.onLoadResource(view, url);
            mStartDownloadRes = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MLog.info("PureWebview", "iamwsbear, WebViewClient onReceivedError failingUrl = " + failingUrl + " errorCode = " + errorCode + " description = " + description);

            // onPageFinished, which follows, reads this flag to show the error page again after it
            // clears the status.
            mRecvError = true;

            PureWebview.this.showNetworkErr();

            if (mAppearanceCallback != null) {
                mAppearanceCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            if (mWebViewEventListener != null) {
                mWebViewEventListener.onReceivedError(view, errorCode, description, failingUrl);
            }

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            MLog.info("PureWebview", "iamwsbear, WebViewClient onPageStarted url = " + url + ",----WebView=" + webView);
            super.onPageStarted(webView, url, bitmap);
            if (url != null && !url.contains("file://")) {
                mCurrentUrl = url;
            }

            if (mAppearanceCallback != null) {
                mAppearanceCallback.onPageStarted(webView,url,bitmap);
            }

            if (mWebViewEventListener != null) {
                mWebViewEventListener.onPageStarted(webView,url,bitmap);
            }

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onPageFinished(WebView view, String url) {

            MLog.info("PureWebview", "iamwsbear, WebViewClient onPageFinished url = " + url + ",----WebView=" + view);
            // 页面加载完成后恢复加载网络图片
            view.getSettings().setBlockNetworkImage(false);

            // The download listener is reattached after each finished page while downloads are
            // allowed; pull-to-refresh clears it before reloading.
            if (mCanDownload) {
                setWebViewDownLoadListener();
            }


            super.onPageFinished(view, url);

            // hideStatus removes whatever status fragment is showing, including an error page, so
            // the error page is shown again right after when this load reported an error.
            PureWebview.this.hideStatus();
            if (mRecvError) {
                PureWebview.this.showNetworkErr();
            } else {
                lastPageLoadSuccess = true;
            }

            if (mPtrWebView != null) {
                // Ends the refresh indicator started by a pull, whether or not the page loaded
                // cleanly.
                mPtrWebView.onRefreshComplete();
            }

            if (mAppearanceCallback != null) {
                mAppearanceCallback.onPageFinished(view,url);
            }

            if (mWebViewEventListener != null) {
                mWebViewEventListener.onPageFinished(view,url);
            }


            if (mStartDownloadRes) {
                mStartDownloadRes = false;
            }

        }

    }

    /**
     * 设置url
     *
     * @param url
     */
    public void setUrl(String url) {
        // Non-forced: a URL equal to the current one after https conversion is ignored.
        setUrl(url, false);
    }

    /**
     * Returns silently without a view or context. An empty URL only shows a toast. After loading,
     * filters and the user-agent suffix are parsed again from mCurrentUrl, which loadUrl has just
     * set to the converted URL; each such call adds new clients on top of the existing chain.
     */
    public void setUrl(String url, boolean force) {
        if (webView == null || mcontext == null) {
            return;
        }

        if (FP.empty(url)) {
            Toast.makeText(mcontext, mcontext.getString(R.string.yy_web_null_error), Toast.LENGTH_LONG).show();
            if(!MLog.isLogLevelAboveVerbose()){
                MLog.verbose("PureWebview", "iamwsbear, setUrl, url is nulll");
            }
            return;
        }

        url = HttpsParser.convertToHttps(url);

        if (force) {
            loadUrl(url);
        } else {
            if (url.equals(mCurrentUrl)) {
                return;
            }
            loadUrl(url);
        }

        doWebClientFilter(mCurrentUrl);
        setExtraUAFromUrl(mCurrentUrl);
    }

    /**
     * Records the URL before loading and blocks network images until onPageFinished unblocks them.
     * WebView.loadUrl only starts the load, so clearing mRecvError afterwards still happens before
     * the new page's error callbacks arrive.
     */
    private void loadUrl(String url) {
        MLog.info("PureWebview", "iamwsbear, loadUrl, url = " + url);
        if (webView == null) {
            return;
        }
        mCurrentUrl = url;

        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(url);
        mRecvError = false;
    }

    /** Runs the page's function with data (JSON) as its argument, on the main thread. */
    private void callPage(final String function, final Object data) {
        // Posts to the main looper because WebView calls must run on the main thread, while the
        // push and channel callbacks that call this may run on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Builds the call from data's string form; for example, function "cb" with {"x":1}
                // gives cb({"x":1});, and null data gives cb(null);.
                loadJavaScript(function + "(" + data + ");");
            }
        });
    }

    public void loadJavaScript(String code) {
        if (webView == null) {
            return;
        }
        // Up to Android 4.3 the code string goes through loadUrl; later versions use
        // evaluateJavascript and fall back to loadUrl with the same string if that throws.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // sdk <= 4.3, use loadUrl
            webView.loadUrl(code);
        } else {
            // sdk >= 4.4, use evaluateJavascript
            try {
                webView.evaluateJavascript(code, null);
            } catch (Exception e) {
                MLog.error("PureWebview", e);
                webView.loadUrl(code);
            }
        }
    }

    /**
     * 是否存在网络
     */
    public boolean isNetworkAvailable() {
        // Used by pull-to-refresh to decide between reloading and the offline handling.
        return NetworkUtils.isNetworkStrictlyAvailable(mcontext);
    }

    /**
     * Being a field initializer, this listener exists before the constructor registers it.
     * Offline, it shows the error page only if no page has loaded yet, then ends the refresh.
     * Online, it clears the download listener and force-reloads the current URL.
     */
    private PullToRefreshBase.OnRefreshListener2<WebView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<WebView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
            if (!isNetworkAvailable()) {
                if (!lastPageLoadSuccess) {//加载失败 才显示错误页
                    PureWebview.this.showNetworkErr();
                }//加载成功了 什么都不要处理
                // No page load will end this refresh, so the indicator is closed 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrWebView.onRefreshComplete();
                    }
                }, 500);
                return;
            }
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("PureWebview", "iamwsbear, WebViewClient onPullDownToRefresh url = " + mCurrentUrl + ", this = " + this);
            }
            if (webView != null) {
                webView.setDownloadListener(null);
            }
            PureWebview.this.setUrl(getCurrentUrl(), true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

        }
    };

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * Handles UI requests coming from page scripts through UiModule; the progress, toast,
     * animation and close-dialog requests do nothing here.
     */
    private UIDelegate uiDelegate = new UIDelegate() {
        private Dialog mLoginDialog;

        @Override
        public void delegateProgress(JSONObject params) {
        }

        @Override
        public void delegateLoginDialog(JSONObject params) {
            // The login dialog is built once and reused, and is shown only when not already
            // showing, so repeated requests do not stack dialogs.
            if (mLoginDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = (Activity) mcontext;
                        if (activity != null) {
                            // Opens login with the arguments true and false, then closes the
                            // dialog either way.
                            NavigationUtils.toLogin(activity, true, false);
                        }
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setTitle(R.string.info_title);
                builder.setMessage(R.string.str_login_dlg_title);
                mLoginDialog = builder.create();
            }

            if (!mLoginDialog.isShowing()) {
                mLoginDialog.show();
            }
        }

        @Override
        public void delegateToast(JSONObject param) {
        }

        @Override
        public void delegateSetWebHeight(final JSONObject param) {
            // Runs on the view's thread. The height is parsed as an int, raised to at least 80,
            // scaled by display density and rounded. At density 2.0, 100 gives (int)(200.5) = 200
            // and 50 gives 80 × 2 = 160. A missing key or non-integer value is caught and logged.
            if (PureWebview.this.webView != null) {
                PureWebview.this.webView.post(new Runnable() {
                    public void run() {
                        try {
                            String heightStr = param.get("height").toString();
                            int yPxHeight = Integer.parseInt(heightStr);
                            yPxHeight = yPxHeight > 80 ? yPxHeight : 80;

                            float scale = mcontext.getResources().getDisplayMetrics().density;
                            int yDPHeight = (int) (yPxHeight * scale + 0.5f);

                            if (mAppearanceCallback != null) {
                                MLog.info("PureWebview", " height2=" + param.toString() + ",yDPHeight=" + yDPHeight + ",scale=" + scale);
                                mAppearanceCallback.changeHeight(yDPHeight);
                            }

                            if (mWebViewEventListener != null) {
                                mWebViewEventListener.changeHeight(yDPHeight);
                            }

                        } catch (Exception e) {
                            MLog.error("PureWebview", " error=" + e.getMessage());
                        }

                    }
                });
            }
        }

        @Override
        public void delegatePlayAnim(JSONObject param) {
        }

        @Override
        public void delegateDownLoadFile(DownLoadFileInfo downLoadFileInfo) {
            // Queues the file with the download core, passing -1 as its second argument.
            CoreFactory.getCore(IDownLoadCore.class).addFileToDownLoadList(downLoadFileInfo,-1);
        }

        @Override
        public void delegateRefreshEable(final Boolean isRefresh) {
            // Switches pulling between PULL_FROM_START and DISABLED on the view's thread, checking
            // again for null inside the posted task.
            if (PureWebview.this.mPtrWebView != null) {
                PureWebview.this.mPtrWebView.post(new Runnable() {
                    public void run() {
                        if (PureWebview.this.mPtrWebView != null) {
                            if (isRefresh) {
                                PureWebview.this.mPtrWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                PureWebview.this.mPtrWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                        }
                    }
                });
            }
        }

        @Override
        public void delegateCloseWebDialog() {
        }
    };

    /**
     * Releases the bridge and push helper, destroys the page client, detaches the WebView from its
     * parent before destroying it, and then nulls it. Methods that check webView return early
     * after this.
     */
    public void release(){
        if(webView != null && yyjsInterfaceV2 != null) {
            yyjsInterfaceV2.release();
            h5PushHelper.release();
        }
        if(webViewClient != null) {
            webViewClient.destory();
        }
        if(webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if(parent != null){
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

}
