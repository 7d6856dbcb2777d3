/*
 * Opens the login dialog for a web page and reports the login outcome back to that page's
 * callback. showLoginPage hands the page's JSON to the UI delegate. It then replaces any earlier
 * listener with a new LoginAnswerClient registered with CoreManager, and release() unregisters the
 * current one when the JS lifecycle ends. The listener turns success, failure and cancel bus
 * events into result codes 1, 2 and 3. Each code is sent as a single-quoted JSON string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

import org.json.JSONObject;

public class Login implements JsLifecycleProvider {

    /**
     * Holds the listener from the latest showLoginPage call; it is replaced on every call.
     */
    private EventCompat loginObject;

    @JsMethod(
            module = "ui",
            methodName = "showLoginPage",
            description = "拉起登录弹窗"
    )
    public void showLoginPage(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
                              @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                              @Param(type = ParamType.JSON_PARAM) String param) {
        try {
            // Without a UiJsParam or delegate no dialog is opened, yet a listener is still
            // registered below and answers if a login happens some other way.
            UIDelegate delegate = null;
            if (uiJsParam != null) {
                delegate = uiJsParam.getMUiDelegate();
            }
            if (delegate != null) {
                JSONObject pramObj = new JSONObject(param);
                delegate.delegateLoginDialog(pramObj);
            }
            // Removing the previous listener first keeps repeated calls from leaving several
            // clients, each answering an outdated callback; on the first call loginObject is still
            // null here.
            CoreManager.removeClient(loginObject);
            loginObject = new LoginAnswerClient(callback);
            CoreManager.addClient(loginObject);
        } catch (Exception e) {
            // A JSON parse failure happens before registration, so in that case no listener is set
            // up and the page gets no answer.
            MLog.error("LoginJs", e);
        }
    }

    @Override
    public void release() {
        // The null check covers release() being called before any showLoginPage.
        if (loginObject != null) {
            CoreManager.removeClient(loginObject);
        }
    }

    /**
     * Listens for login results and reports them to the JS callback.
     */
    static class LoginAnswerClient implements EventCompat {

        /**
         * Created on the first bind and kept, so rebinding reuses the same binder.
         */
        private EventBinder mLogin$LoginAnswerClientSniperEventBinder;
        private final IApiModule.IJSCallback mCallback;

        LoginAnswerClient(IApiModule.IJSCallback callback) {
            // May be null; every handler checks it before answering.
            mCallback = callback;

        }

        @Override
        public void onEventBind() {
            if (mLogin$LoginAnswerClientSniperEventBinder == null) {
                mLogin$LoginAnswerClientSniperEventBinder = new Login$LoginAnswerClient$$EventBinder();
            }
            mLogin$LoginAnswerClientSniperEventBinder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            if (mLogin$LoginAnswerClientSniperEventBinder != null) {
                mLogin$LoginAnswerClientSniperEventBinder.unBindEvent();
            }
        }

        @BusEvent
        public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
            // Unregisters before answering, so a success is reported only once for this call.
            CoreManager.removeClient(this);
            LoginResult resultData = new LoginResult();
            // 1 means success; the page receives the JSON of LoginResult wrapped in single quotes.
            resultData.setResult(1);
            if (mCallback != null) {
                MLog.info("LoginJs", "onLoginSuccess " + busEventArgs.getUid());
                mCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
        }

        @BusEvent
        public void onLoginFail(IAuthClient_onLoginFail_EventArgs busEventArgs) {
            // Unlike success and cancel, a failure leaves this client registered, so a later
            // success or cancel still reaches the same callback.
            LoginResult resultData = new LoginResult();
            resultData.setResult(2);
            if (mCallback != null) {
                MLog.info("LoginJs", "onLoginFail");
                mCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
        }

        @BusEvent
        public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs busEventArgs) {
            // Cancel ends the exchange the way success does: the client is removed and reports
            // code 3.
            CoreManager.removeClient(this);
            LoginResult resultData = new LoginResult();
            resultData.setResult(3);
            if (mCallback != null) {
                mCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
        }
    }

}
