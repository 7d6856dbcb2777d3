/*
 * Shared helpers for the ui-module JS methods. They wrap a string list into a code/data/message
 * reply, post work to the main thread, resolve the page's IJsSupportWebApi, finish the hosting
 * Activity and obtain a DialogLinkManager. HideBackBtn uses the thread and web-api helpers. The JS
 * parameter's holders are read again on each call, and getJsSupportWebApi falls back to a
 * do-nothing implementation, so callers need no null check.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsMethodUtil {

    /**
     * 将列表包装为 {code, data, message} 回调给js
     */
    public static void onCallBackWrap(List<String> data, IApiModule.IJSCallback ijsCallback) {
        // Without a callback, nothing is built or sent.
        if (ijsCallback != null) {
            JSONObject resultData = new JSONObject();
            try {
                // The code is -1 whenever BlankUtil reports the list blank, otherwise 1.
                resultData.put("code", BlankUtil.isBlank(data) ? -1 : 1);
                if (data == null) {
                    // A null list still yields an empty data array, so the data key is always
                    // present.
                    resultData.put("data", new JSONArray());
                } else {
                    JSONArray jsonArray = new JSONArray(data);
                    resultData.put("data", jsonArray);
                }
                resultData.put("message", "");
                // For the list a, b the page receives the object with code 1, data ["a","b"] and
                // an empty message, serialized and wrapped in single quotes.
                ijsCallback.invokeCallback("'" + resultData.toString() + "'");
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("JsMethodUtil", "return data:" + resultData.toString());
                }
            } catch (Exception e) {
                // A failure while building or sending is only logged, and the callback may then
                // never be invoked.
                MLog.error("JsMethodUtil", e);
            }
        }
    }


    protected static void runOnUiThread(Runnable runnable) {
        if (null != runnable) {
            // Posted with a delay of 0; a null runnable is dropped without posting.
            YYTaskExecutor.postToMainThread(runnable, 0);
        }
    }

    /**
     * 判断是否实现了IJsSupportWebApi
     */
    protected static boolean isJsSupportWebApiAvaliabel(UiJsParam jsApiParam) {
        // True only when the parameter, its holder and the held object all exist and the object
        // implements IJsSupportWebApi; the holder's get() is read again at each step.
        return null != jsApiParam && null != jsApiParam.getMIJsSupportWebApiHolder()
                && null != jsApiParam.getMIJsSupportWebApiHolder().get()
                && jsApiParam.getMIJsSupportWebApiHolder().get() instanceof IJsSupportWebApi;
    }

    /**
     * 获取JsSupportWebApi
     */
    protected static IJsSupportWebApi getJsSupportWebApi(UiJsParam jsApiParam) {
        if (isJsSupportWebApiAvaliabel(jsApiParam)) {
            // Repeats the availability check, so callers may call this directly without checking
            // first.
            return (IJsSupportWebApi) jsApiParam.getMIJsSupportWebApiHolder().get();
        } else {
            // A fallback whose every method does nothing, so a caller can call any method without
            // a null check.
            return new IJsSupportWebApi() {

                @Override
                public void setTitleWithBackground(String json, IApiModule.IJSCallback callback) {
                    //no operation
                }

                @Override
                public void setNavigationBar(String json, IApiModule.IJSCallback callback) {
                    //no operation
                }

                @Override
                public void setNavigationBarAppearance(String json, IApiModule.IJSCallback callback) {
                    //no operation
                }

                @Override
                public void setNavigationBarTitle(String title) {
                    //no operation
                }

                @Override
                public void showBackBtn() {
                    //no operation
                }

                @Override
                public void hideBackBtn() {
                    //no operation
                }

                @Override
                public void setNavigationRightButton(String json, IApiModule.IJSCallback callback) {
                    //no operation
                }

                @Override
                public void onShortCutPayDialog(String payType, IApiModule.IJSCallback callback) {
                    //no operation
                }
            };
        }
    }

    /**
     * 结束当前Activity
     */
    protected static void finishActivity(UiJsParam jsApiParam) {
        // A UIDelegateEx delegate finishes its own Activity, and this branch takes precedence over
        // the context holder.
        if (jsApiParam != null && jsApiParam.getMUiDelegate() != null && jsApiParam.getMUiDelegate() instanceof UIDelegateEx) {
            ((UIDelegateEx) jsApiParam.getMUiDelegate()).finishActivity();
        } else {
            // Otherwise the context holder's object is treated as the Activity. A missing
            // parameter, holder or held object leaves act null, and only an error is logged.
            Activity act = null == jsApiParam || null == jsApiParam.getContextHolder()
                    ? null : (Activity) jsApiParam.getContextHolder().get();
            if (null != act) {
                act.finish();
                MLog.info("UIModule", "success : Activity finished");
            } else {
                MLog.error("UIModule", "success : Activity is null");
            }
        }
    }

    protected static DialogLinkManager getDialogLinkManager(Context context) {
        DialogLinkManager dialogLinkManager
                = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
        // The core's manager is used first. A new one is built from the context only when the core
        // has none, and null is returned when both are missing.
        if (dialogLinkManager == null && context != null) {
            dialogLinkManager = new DialogLinkManager(context);
        }
        return dialogLinkManager;
    }
}
