/*
 * Handles a JavaScript closeGiftPk request whose answer arrives asynchronously. closeGiftPk stores
 * the callback and, when pking is 1 and the caller has rights, posts a stop event on RxBus.
 * onCallStopGiftPkRsp later answers the stored callback with "0" or "-1" and clears it. The object
 * registers itself as a core client on construction and is removed by release(), while onEventBind
 * and onEventUnBind attach and detach its bus handlers.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onStopGiftPk_EventArgs;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.PluginCenterApiExtend;

import org.json.JSONObject;

public class GiftPkJs implements JsLifecycleProvider, EventCompat {

    /**
     * Created on the first bind and reused across later bind and unbind cycles.
     */
    private EventBinder mGiftPkJsSniperEventBinder;
    /**
     * Holds one pending caller; a second closeGiftPk before the response replaces it, so only the
     * latest caller is answered.
     */
    private IApiModule.IJSCallback closeGiftPkJsCallback;

    public GiftPkJs() {
        ICoreManagerBase.addClient(this);
    }

    @JsMethod(methodName = "closeGiftPk", description = "旧业务，没什么用了", module = "ui")
    public String closeGiftPk(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback, @Param(type = ParamType.JSON_PARAM) String param) {
        try {
            closeGiftPkJsCallback = callback;
            JSONObject obj = new JSONObject(param);
            // A missing pking defaults to 1, the only value that can trigger the stop event.
            int pking = obj.optInt("pking", 1);
            MLog.info("UiModule", "->closeGiftPk param=" + param);
            // res becomes 0 only when the plugin center API is available and reports hasOwRights;
            // otherwise the request is refused at once with "-1".
            int res = -1;
            if (null != CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class)) {
                res = CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class).hasOwRights() ? 0 : -1;
            }
            if (pking == 1 && res == 0) {
                RxBus.getDefault().post(new IAuthClient_onStopGiftPk_EventArgs(pking));
            } else {
                if (callback != null) {
                    String json = JsonParser.toJson("-1");
                    callback.invokeCallback(json);
                }
            }

        } catch (Exception e) {
            MLog.error("GiftPkJs", e);
        }
        // The synchronous return is always "-1"; the real outcome reaches JavaScript through the
        // callback.
        return JsonParser.toJson("-1");
    }

    @BusEvent(sync = true)
    public void onCallStopGiftPkRsp(IAuthClient_onCallStopGiftPkRsp_EventArgs busEventArgs) {
        int res = busEventArgs.getRes();
        if (res == 0) {
            if (closeGiftPkJsCallback != null) {
                String json = JsonParser.toJson("0");
                closeGiftPkJsCallback.invokeCallback(json);
            }
        } else {
            if (closeGiftPkJsCallback != null) {
                String json = JsonParser.toJson("-1");
                closeGiftPkJsCallback.invokeCallback(json);
            }
        }
        // The callback is cleared after answering so that a later response event does not call the
        // same callback again.
        closeGiftPkJsCallback = null;
    }

    @Override
    public void onEventBind() {
        if (mGiftPkJsSniperEventBinder == null) {
            mGiftPkJsSniperEventBinder = new GiftPkJs$$EventBinder();
        }
        mGiftPkJsSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftPkJsSniperEventBinder != null) {
            mGiftPkJsSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void release() {
        ICoreManagerBase.removeClient(this);
    }
}
