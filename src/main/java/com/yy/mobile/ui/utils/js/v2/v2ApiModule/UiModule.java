/*
 * Dispatches calls from a web page's "ui" JS module to native handlers, trying a fixed chain in
 * order: the load and close commands held by YYCommandManager, a built-in closeQuizWebDialog that
 * posts a bus event, the UI delegate when it is a UIDelegateExtend and JsMethodManager lists the
 * name, then methods found by a JsModuleFinder, and finally defaultInvoke over the plugin core's
 * and the host store's UI method maps. The activity, webview helper and web API object are held
 * only through weak references, and one reused UiJsParam carries them to finder methods. The
 * constructor registers the module with ICoreManagerBase, and release undoes that registration and
 * drops the references.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.app.Activity;
import android.content.Context;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsMethodDelegate;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.plugin.main.events.CloseQuizWebDialogEvent;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.home.command.YYCommandManager;
import com.yy.mobile.ui.sharpgirls.WebViewFragment;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.delegate.UIDelegateExtend;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;

import java.lang.ref.WeakReference;
import java.util.Map;

public class UiModule implements EventCompat, IApiModule {

    /**
     * Weak so the module does not keep the activity alive; it stays null when the constructor gets
     * a null activity, and getContext then returns null.
     */
    private WeakReference<Activity> contextHolder = null;

    private WeakReference<IWebviewCommonMethod> mWebviewCommonMethodHolder;
    private WeakReference<IJsSupportWebApi> mIJsSupportWebApiHolder = null;

    private UIDelegate uiDelegate = null;

    private JsModuleFinder finder = new JsModuleFinder("ui");
    private UiJsParam jsApiParam;

    public UiModule(Activity context, UIDelegate uiDelegate, WebViewFragment webviewCommonMethod) {
        this(context, null, uiDelegate, webviewCommonMethod);
    }

    public UiModule(Activity context, IJsSupportWebApi mIJsSupportWebApi, UIDelegate uiDelegate, IWebviewCommonMethod webviewCommonMethod) {
        if (context != null) {
            contextHolder = new WeakReference<>(context);
        }
        if (webviewCommonMethod != null) {
            mWebviewCommonMethodHolder = new WeakReference<>(webviewCommonMethod);
        }
        this.uiDelegate = uiDelegate;
        // An explicit web API object wins; otherwise the activity is used when it implements
        // IJsSupportWebApi, and with neither the holder stays null.
        if (mIJsSupportWebApi != null) {
            mIJsSupportWebApiHolder = new WeakReference<>(mIJsSupportWebApi);
        } else if (context instanceof IJsSupportWebApi) {
            mIJsSupportWebApiHolder = new WeakReference<>((IJsSupportWebApi) context);
        }
        ICoreManagerBase.addClient(this);
    }

    @Override
    public void onEventBind() {
    }


    @Override
    public void onEventUnBind() {
    }

    /**
     * The new object reaches finder methods on the next invoke, because invoke copies the holders
     * into jsApiParam on every call.
     */
    public void setIJsSupportWebApi(final IJsSupportWebApi mIJsSupportWebApi) {
        mIJsSupportWebApiHolder = new WeakReference<>(mIJsSupportWebApi);
    }

    @Override
    public String moduleName() {
        return "ui";
    }

    @Override
    public void release() {
        // After release getContext returns null, so later invokes pass a null context to commands
        // and methods, and the UIDelegateExtend branch is skipped because uiDelegate is null.
        if (contextHolder != null) {
            contextHolder.clear();
        }
        if (mWebviewCommonMethodHolder != null) {
            mWebviewCommonMethodHolder.clear();
        }
        uiDelegate = null;
        ICoreManagerBase.removeClient(this);
        finder.release();
    }

    private Context getContext() {
        if (contextHolder != null && contextHolder.get() != null) {
            return contextHolder.get();
        }
        return null;
    }

    @Override
    public String invoke(String methodName, String json, final IJSCallback callback) {
        MLog.info("UiModule", "invoke() called : method=" + methodName + " , param=" + json);
        // Stays empty for closeQuizWebDialog, which answers only by posting the event.
        String result = "";
        //android 内部实现
        if (YYCommandManager.INSTANCE.getLoadYYCommand().methodName().equals(methodName)) {
            result = YYCommandManager.INSTANCE.getLoadYYCommand().invoke(json, callback, getContext());
        } else if (YYCommandManager.INSTANCE.getCloseYYCommand().methodName().equals(methodName)) {
            result = YYCommandManager.INSTANCE.getCloseYYCommand().invoke(json, callback, getContext());
        } else if ("closeQuizWebDialog".equals(methodName)) {
            RxBus.getDefault().post(new CloseQuizWebDialogEvent());
        } else if (JsMethodManager.isHasUiMethod(methodName) && uiDelegate != null && uiDelegate instanceof UIDelegateExtend) {
            //由各个业务通过接口形式实现对应的方法
            result = ((UIDelegateExtend) uiDelegate).invokeFromWebPage("ui", methodName, json, callback, getContext());
        } else {
            //第三方扩展
            if (jsApiParam == null) {
                // Created once and reused; the lines below rewrite its fields from the current
                // state on each call, so a release or a new web API object between calls is seen
                // by the next finder method.
                jsApiParam = new UiJsParam();
            }
            if (uiDelegate instanceof JsMethodDelegate) {
                jsApiParam.setJsMethodDelegate((JsMethodDelegate) uiDelegate);
            }
            jsApiParam.setMUiDelegate(uiDelegate);
            jsApiParam.setContextHolder(contextHolder);
            jsApiParam.setMWebviewCommonMethodHolder(mWebviewCommonMethodHolder);
            jsApiParam.setMIJsSupportWebApiHolder(mIJsSupportWebApiHolder);
            result = finder.invoke(methodName, json, callback, jsApiParam);
            //默认实现
            if (JsBinders.INSTANCE.getNOT_FOUND_METHOD().equals(result)) {
                // The finder reports an unknown name with the NOT_FOUND_METHOD marker, and only
                // then are the core and host maps tried.
                result = defaultInvoke(methodName, json, callback, getContext());
            }
        }
        return result;
    }

    /**
     * Looks the name up in the plugin core's UI methods, then in the host store's; when both hold
     * it both run, in that order, and the host store's result is returned. With no match in either
     * the result is the empty string.
     */
    public String defaultInvoke(String methodName, String json, IJSCallback callback, Context mContext) {
        String result = "";
        Map<String, IApiMethod> coreUiMethods = ICoreManagerBase.getCore(IJsMethodPluginCore.class).getUIMethods();
        IApiMethod apiMethod = coreUiMethods.get(methodName);
        if (apiMethod != null) {
            result = apiMethod.invoke(json, callback, mContext);
        }
        Map<String, IApiMethod> uiModuleApiMethods = HostStore.INSTANCE.getState().getUiModuleApiMethods();
        apiMethod = uiModuleApiMethods.get(methodName);
        if (apiMethod != null) {
            result = apiMethod.invoke(json, callback, mContext);
        }
        return result;
    }

}
