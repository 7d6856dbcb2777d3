// Replacement for the core library's base core: bus binding hooks, and ent requests, which go to the backend's
// ent path (UriProvider.ENT_REQUEST_URL) and whose answer is posted as IEntClient_onReceive_EventArgs.
package com.yymobile.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class AbstractBaseCore {
    private static final Gson GSON = new Gson();

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    /** Sends the request as the signed-in user; the answer {"max","min","body"} is decoded by its registered type. */
    public void sendEntRequest(IEntProtocol req) {
        RequestParam params = new DefaultRequestParam();
        params.put("uid", String.valueOf(LoginUtil.getUid()));
        params.put("max", String.valueOf(req.getMaxType()));
        params.put("min", String.valueOf(req.getMinType()));
        params.put("body", GSON.toJson(req));
        RequestManager.instance().submitMultipartPostRequest(UriProvider.ENT_REQUEST_URL, params, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                Class<? extends IEntProtocol> type = IEntProtocol.TYPES.get(answer.get("max").getAsString() + "/" + answer.get("min").getAsString());
                if (type == null) {
                    MLog.warn("AbstractBaseCore", "no protocol for %s", response);
                    return;
                }
                RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(GSON.fromJson(answer.get("body"), type)));
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error("AbstractBaseCore", "ent request failed: " + error);
            }
        }, false);
    }
}
