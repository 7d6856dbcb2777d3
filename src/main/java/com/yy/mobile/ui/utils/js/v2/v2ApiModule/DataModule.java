/*
 * Serves the JavaScript "data" module. invoke sends a method name first to a fixed set of built-in
 * IApiMethod handlers, then to the host's IDataCallback for names listed in JsMethodManager, then
 * to a JsModuleFinder for "data", and last to plugin and host-store method maps. Most handlers
 * reply twice: they pass a single-quoted JSON string to the page's IJSCallback and also return the
 * bare JSON. The module adds itself as a CoreManager client when constructed, and its bus handler
 * forwards red-diamond balance results to the callback stored by the latest getRedDiamondBalance
 * call. release removes the client, drops the web-bus registration held under mWebId and releases
 * the finder.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs;
import com.yy.mobile.plugin.main.events.IOrderClient_onQueryChannelOwnerResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.webbus.IWebBusCore;
import com.yymobile.core.webbus.WebComponentProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataModule implements EventCompat,IApiModule {

    /**
     * Host side of the module, set only by the one-argument constructor. While it is null, the
     * cache methods and webDataToServer do nothing on the host, and host-listed method names fall
     * through to the finder.
     */
    public IDataCallback mCallback;
    /**
     * Consulted only for names that no built-in handler or host-listed method claims. It is
     * released in release().
     */
    private JsModuleFinder finder = new JsModuleFinder("data");

    /**
     * Read by the registerPush handler; while it is null a push registration is only logged as an
     * error.
     */
    public H5RegisterPushCallback mH5RegisterPushCallback;

    /**
     * 注册Web端push推送回调
     */
    public interface H5RegisterPushCallback {
        /**
         * 注册Web端push推送
         *
         * @param param 页面传入的参数
         */
        void onRegisterH5Push(String param);
    }

    public void setH5RegisterPushCallback(H5RegisterPushCallback h5RegisterPushCallback){
        mH5RegisterPushCallback = h5RegisterPushCallback;
    }

    /**
     * One-shot listener for a message-center count. The first event it receives removes it from
     * CoreManager and reports {msg, code, data:{classifyId, nums}} to the page. For example, with
     * no error, count 3 and classifyId 5 the page gets
     * '{"msg":"","code":1,"data":{"classifyId":5,"nums":3}}'.
     */
    static class MessageCountAnswerClient implements EventCompat {
        @BusEvent(busType = 1 /*UT_TYPE_PLUGIN*/, busName = "plugin_pluginunionmain", sync = true)
        public void onQuerySingleMessageNotifyCenterStatusNum(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs busEventArgs) {
            {
                int count = busEventArgs.getCount();
                CoreError error = busEventArgs.getError();
                MLog.info("DataModule", "onQuerySingleMessageNotifyCenterStatusNum count = " + count);
                // Removing the client before replying keeps a later event from answering the same
                // page call a second time.
                CoreManager.removeClient(this);
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject subJsonObject = new JSONObject();
                    // code 1 with an empty msg marks success; code 0 carries the CoreError
                    // message.
                    if (error == null) {
                        jsonObject.put("msg", "");
                        jsonObject.put("code", 1);
                    } else {
                        jsonObject.put("msg", error.message);
                        jsonObject.put("code", 0);
                    }
                    subJsonObject.put("classifyId", mClassifyId);
                    subJsonObject.put("nums", count);
                    jsonObject.put("data", subJsonObject);
                    if (mCallback != null)
                        mCallback.invokeCallback("'" + jsonObject.toString() + "'");
                } catch (Throwable e) {
                    // A failure while building the JSON is only logged, and the page gets no
                    // reply.
                    MLog.error("[getMessageCenterCountByClassifyId]", "onQuerySingleMessageNotifyCenterStatusNum");
                }
            }
        }

        private final int mClassifyId;
        private final IApiModule.IJSCallback mCallback;

        private EventBinder mDataModule$MessageCountAnswerClientSniperEventBinder;

        public void onEventBind() {
            if (mDataModule$MessageCountAnswerClientSniperEventBinder == null) {
                mDataModule$MessageCountAnswerClientSniperEventBinder = new DataModule$MessageCountAnswerClient$$EventBinder();
            }
            mDataModule$MessageCountAnswerClientSniperEventBinder.bindEvent(this);
        }

        /**
         * Unbinding before any bind does nothing, because the binder is still null.
         */
        public void onEventUnBind() {
            if (mDataModule$MessageCountAnswerClientSniperEventBinder != null) {
                mDataModule$MessageCountAnswerClientSniperEventBinder.unBindEvent();
            }
        }

        MessageCountAnswerClient(int classifyId, IApiModule.IJSCallback callback) {
            mClassifyId = classifyId;
            mCallback = callback;
        }
    }

    private EventBinder mDataModuleSniperEventBinder;

    /**
     * Same lazy binder pattern as the nested listeners, applied to the module's own
     * onQueryRedDiamondAmount handler.
     */
    public void onEventBind() {
        if (mDataModuleSniperEventBinder == null) {
            mDataModuleSniperEventBinder = new DataModule$$EventBinder();
        }
        mDataModuleSniperEventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        if (mDataModuleSniperEventBinder != null) {
            mDataModuleSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Accepts text that parses as either a JSON array or a JSON object. For example, "[1]" returns
     * true at once; "{}" fails as an array, succeeds as an object and returns true; "abc" fails
     * both and returns false. Each failed attempt is logged at info level.
     */
    private boolean isJSON(String result) {
        boolean isJsonArray = false;
        try {
            new JSONArray(result);
            isJsonArray = true;
        } catch (JSONException jsonArrayException) {
            MLog.info("DataModule", "isJSON is not JSONArray", jsonArrayException);
            try {
                new JSONObject(result);
                return true;
            } catch (JSONException jsonObjectException) {
                MLog.info("DataModule", "isJSON is not JSONObject", jsonObjectException);
                return false;
            }
        }
        return isJsonArray;
    }

    /**
     * Waits for the channel-owner response whose sid matches mSid, then removes itself. When mSsid
     * is positive it passes the owner id to the page as single-quoted JSON; for example, ssid 0
     * unregisters the listener without any reply.
     */
    static class ChannelOwnerAnswerClient implements EventCompat {
        @BusEvent(sync = true)
        public void onQueryChannelOwnerResponse(IOrderClient_onQueryChannelOwnerResponse_EventArgs busEventArgs) {
            {
                long ownerId = busEventArgs.getOwnerId();
                long sidResult = busEventArgs.getSidResult();
                // A response for another channel is skipped; this listener waits for its own.
                if (mSid != sidResult) return;
                CoreManager.removeClient(this);
                if (mSsid > 0 && mSid == sidResult) {
                    mCallback.invokeCallback("'" + JsonParser.toJson(ownerId) + "'");
                }
            }
        }

        private final long mSsid;
        private final long mSid;
        private final IApiModule.IJSCallback mCallback;

        private EventBinder mDataModule$ChannelOwnerAnswerClientSniperEventBinder;

        public void onEventBind() {
            if (mDataModule$ChannelOwnerAnswerClientSniperEventBinder == null) {
                mDataModule$ChannelOwnerAnswerClientSniperEventBinder = new DataModule$ChannelOwnerAnswerClient$$EventBinder();
            }
            mDataModule$ChannelOwnerAnswerClientSniperEventBinder.bindEvent(this);
        }

        public void onEventUnBind() {
            if (mDataModule$ChannelOwnerAnswerClientSniperEventBinder != null) {
                mDataModule$ChannelOwnerAnswerClientSniperEventBinder.unBindEvent();
            }
        }

        ChannelOwnerAnswerClient(long ssid, long sid, IApiModule.IJSCallback callback) {
            mSsid = ssid;
            mSid = sid;
            mCallback = callback;
        }
    }

    /**
     * js call-back event, register to native; when callback is fired in native side, inform js immediately.
     */

    private IApiMethod webBusRegister = new IApiMethod() {

        @Override
        public String methodName() {
            return "webBusRegister";
        }

        // Parses {"webid", "methods"}, stores the web id in mWebId and registers the listed method
        // names with the web-bus core. The proxy sends bus events for those names to the host. The
        // registration result becomes data.code, and the page always receives the serialized
        // ResultData, even when parsing fails.
        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            MLog.info(methodName(), "param:" + param);
            ResultData data = new ResultData();
            try {
                JSONObject paramObj = new JSONObject(param);
                // When either key is missing nothing is registered, and data keeps its default
                // code.
                if (paramObj.has("webid") && paramObj.has("methods")) {
                    // mWebId is overwritten before registration, so after several calls release
                    // unregisters only the latest web id.
                    mWebId = paramObj.optString("webid");
                    JSONArray methodsArr = paramObj.optJSONArray("methods");
                    List<String> methods = new ArrayList<String>();
                    // If "methods" is not an array, optJSONArray yields null and this loop throws.
                    // The catch only logs it, and mWebId has already changed.
                    for (int i = 0; i < methodsArr.length(); i++) {
                        methods.add(methodsArr.getString(i));
                    }
                    /**
                     * <pre>
                     * 响应WebBusCore的消息总线功能，把onEvent转发给JS端
                     * register web component and it's methods' relation to webid in WebBusPlugin
                     * if this web concern the mehod
                     * then invoke WebBusPlugin's onEvent then dispath the onEvent to js in this method invocation.
                     * </pre>
                     */
                    data.code = CoreManager.getCore(IWebBusCore.class).registerWebComponent(mWebId, methods, new WebComponentProxy() {

                        // Bus events reach the page through the host's invokeJs; with no host
                        // callback they are dropped.
                        @Override
                        public void invokeJsMethod(String method, JSONObject param) {
                            // handle data here.
                            if (mCallback!=null)
                                mCallback.invokeJs(method,param);
                        }
                    });
                }
            } catch (Throwable e) {
                MLog.error(methodName(), "error=" + e);
            }
            String result = JsonParser.toJson(data);
            if (callback != null)
                callback.invokeCallback("'" + result + "'");
            return result;
        }

    };

    /**
     * Contract the host page implements, so the module can forward web data, read and write the
     * page cache, register events, push calls into JavaScript and run host-listed methods.
     */
    public interface IDataCallback {

        /**
         * web acitviity send data to server( through u port)
         */
        public void onActWebData(String param);

        /**
         * update web cache data in js.
         */
        public void updateWebCache(String key, String value);

        /**
         * get web cache data by key.
         *
         * @param key
         */
        public String getWebCache(String key);

        public void registerCallBackEvent(String eventName, IJSCallback jsCallback);

        public void invokeJs(String method, JSONObject params);

        public String invokeFromWebPage(String gid, String methodName, String param, IApiModule.IJSCallback iJSCallback, Context context);

    }


    /**
     * Leaves mCallback null, so only methods that do not need a host work fully.
     */
    public DataModule() {
        CoreManager.addClient(this);
        MLog.debug("DataModule", "init dataModule");
    }

    /**
     * constructor with sub activity data app can notify data from web
     *
     * @param webActivity
     */
    public DataModule(IDataCallback webActivity) {
        mCallback = webActivity;
        CoreManager.addClient(this);
        MLog.debug("DataModule", "init dataModule with callback");
    }

    @Override
    public String moduleName() {
        return "data";
    }

    /**
     * Undoes the constructor's addClient and the registration made by webBusRegister, then
     * releases the finder.
     */
    @Override
    public void release() {
        CoreManager.removeClient(this);
        CoreManager.getCore(IWebBusCore.class).unRegisterWebComponent(mWebId);
        if (finder != null)
            finder.release();
    }

    private Context getContext() {
        return null;
    }

    /**
     * Order matters: the built-in names are matched first, so neither the host nor the plugins can
     * replace them. Unknown names go to the finder. Only when the finder answers with the
     * NOT_FOUND marker are the plugin map and then the host-store map tried. The host-store method
     * runs last and so decides the value when both maps define the name; when neither does, the
     * marker is returned as is. Every handler receives a null Context.
     */
    public String invoke(String method, String param, IJSCallback callback) {
        String value = "";
        if ("webDataToServer".equals(method)) {
            value = webDataToServer.invoke(param, callback, getContext());
        } else if ("updateWebCache".equals(method)) {
            value = updateWebCache.invoke(param, callback, getContext());
        } else if ("getWebCache".equals(method)) {
            value = getWebCache.invoke(param, callback, getContext());
        } else if ("getRedDiamondBalance".equals(method)) {
            value = getRedDiamondBalance.invoke(param, callback, getContext());
        } else if ("webBusRegister".equals(method)) {
            value = webBusRegister.invoke(param, callback, getContext());
        } else if ("registerPush".equals(method)) {
            value = mh5RegisterPushMethod.invoke(param, callback, getContext());
        } else if (JsMethodManager.isHasDataMethod(method) && mCallback != null) {
            value = mCallback.invokeFromWebPage("data", method, param, callback, getContext());
        } else {
            value = finder.invoke(method, param, callback, null);
            if (JsBinders.INSTANCE.getNOT_FOUND_METHOD().equals(value)){
                Map<String, IApiMethod>  apiMethodMap = ICoreManagerBase.getCore(IJsMethodPluginCore.class).getDataMethods();
                IApiMethod pluginMethod = apiMethodMap.get(method);
                if(pluginMethod != null) {
                    value = pluginMethod.invoke(param, callback, getContext());
                }
                // Each link of HostStore is null-checked, because the store or its state may not
                // be available yet.
                if (HostStore.INSTANCE != null && HostStore.INSTANCE.getState() != null && HostStore.INSTANCE.getState().getDataModuleApiMethods() != null) {
                    Map<String,IApiMethod> apiMethods = HostStore.INSTANCE.getState().getDataModuleApiMethods();
                    IApiMethod hostMethod = apiMethods.get(method);
                    if(hostMethod != null) {
                        value = hostMethod.invoke(param, callback, getContext());
                    }
                }
            }
        }
        return value;
    }

    private IApiMethod getWebCache = new IApiMethod() {

        @Override
        public String methodName() {
            return "getWebCache";
        }

        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            try {
                if (mCallback != null && !FP.empty(param)) {
                    JSONObject paramObj = new JSONObject(param);
                    String val = mCallback.getWebCache(paramObj.optString("key"));
                    MLog.info("DataModule", "[DataModule].getWebCache key=" + paramObj.optString("key") + ",value=" + val);
                    if (callback != null)
                        callback.invokeCallback("'" + JsonParser.toJson(val) + "'");

                    return JsonParser.toJson(val);
                }
            } catch (Throwable e) {
                MLog.error("DataModule", "[getWebCache].error=" + e);
            }
            if (callback != null)
                callback.invokeCallback("'[]'");
            return JsonParser.toJson("");
        }

    };

    private IApiMethod updateWebCache = new IApiMethod() {

        @Override
        public String methodName() {
            return "updateWebCache";
        }

        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            ResultData data = new ResultData();
            try {
                JSONObject paramObj = new JSONObject(param);
                Iterator<String> iterator = paramObj.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (mCallback != null)
                            mCallback.updateWebCache(key, paramObj.optString(key));
                    }
                }
            } catch (Throwable e) {
                data.code = -1;
                data.msg = e == null ? "" : e.getMessage();
                MLog.error("DataModule", "[WebInterface].[DataModule].[setWebCache] error=" + e);
            }
            if (callback != null)
                callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
            return JsonParser.toJson(data);
        }
    };

    private IApiMethod webDataToServer = new IApiMethod() {

        @Override
        public String methodName() {
            return "webDataToServer";
        }

        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            ResultData data = new ResultData();
            if (mCallback != null) {
                mCallback.onActWebData(param);
            }
            if (callback != null)
                callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
            return JsonParser.toJson(data);
        }
    };
    @DontProguardClass
    private class RedDiamondBlance implements IApiMethod {
        IJSCallback jsCallback;
        @Override
        public String methodName() {
            return "getRedDiamondBalance";
        }

        public IJSCallback geJsCallback() {
            return jsCallback;
        }

        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("DataModule", "invoke getRedDiamondBalance param=" + param);
            jsCallback = callback;
            if (LoginUtil.isLogined()) {
                CoreManager.getCore(IPayCore.class).queryRedDiamondAmount(LoginUtil.getUid());
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("result", 0);
                    json.put("redDiamond", 0);
                    json.put("error", "");
                    if (getRedDiamondBalance.geJsCallback() != null)
                        getRedDiamondBalance.geJsCallback().invokeCallback(json.quote(json.toString()));
                } catch (JSONException e) {
                    MLog.error("DataModule", "[onQueryRedDiamondAmount],error==" + e);
                }
            }
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("DataModule", "getRedDiamondBalance ");
            return JsonParser.toJson("1");
        }
    }

    /**
     * Public, so the bus handler can reach the stored callback through geJsCallback.
     */
    public RedDiamondBlance getRedDiamondBalance = new RedDiamondBlance();

    @BusEvent(sync = true)
    public void onQueryRedDiamondAmount(IPayClient_onQueryRedDiamondAmount_EventArgs eventArgs) {
        Boolean result = eventArgs.getResult();
        long redDiamond = eventArgs.getAmount();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("DataModule", "[onQueryRedDiamondAmount]==" + redDiamond);
        JSONObject json = new JSONObject();
        try {
            json.put("result", result ? 0 : 1);
            json.put("redDiamond", redDiamond);
            json.put("error", "");
            if (getRedDiamondBalance.geJsCallback() != null)
                getRedDiamondBalance.geJsCallback().invokeCallback(json.quote(json.toString()));
        } catch (JSONException e) {
            MLog.error("DataModule", "[onQueryRedDiamondAmount],error==" + e);
        }
    }

    /**
     * Set by webBusRegister and passed to unRegisterWebComponent in release.
     */
    public String mWebId;

    private IApiMethod mh5RegisterPushMethod = new IApiMethod() {

        @Override
        public String methodName() {
            return "registerPush";
        }

        @Override
        public String invoke(String param, IJSCallback callback, Context activity) {
            if (mH5RegisterPushCallback != null) {
                MLog.info("DataModule", "mh5RegisterPushMethod invoke, param: %s", param);
                mH5RegisterPushCallback.onRegisterH5Push(param);
            } else {
                MLog.error("DataModule", "mh5RegisterPushMethod invoke, h5 register callback is null");
            }
            // A page that gave a callback receives the method name as a quoted string, not JSON.
            if (callback != null) {
                callback.invokeCallback("'registerPush'");
            }
            return methodName();
        }
    };
}
