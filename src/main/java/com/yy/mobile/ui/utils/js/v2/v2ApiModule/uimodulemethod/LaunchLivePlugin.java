/*
 * Starts a plugin-center plugin for ui.launchLivePlugin. It parses the plugin id, from and
 * business_id out of the JSON, bundles from and business_id, and posts a load-by-task-id event on
 * RxBus from the Activity's UI thread. The reply is sent right after the post is scheduled, so it
 * reports only whether parsing succeeded.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchLivePlugin {

    @JsMethod(module = "ui", methodName = "launchLivePlugin", description = "启动插件中心的XX插件")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.CONTEXT) Context context,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        MLog.info("uimodule", "launchLivePlugin");
        try {

            JSONObject object = new JSONObject(param);
            // Required, like from: a missing key throws JSONException, and the outer catch sets
            // code -1.
            String pluginid_android = object.getString("pluginid_android");
            // The id arrives as a string and must be numeric, so "1024" gives 1024, while text
            // such as "abc" throws NumberFormatException, which is also caught below.
            final long taskid = Long.valueOf(pluginid_android);
            String from = object.getString("from");
            String businessId = "";
            try {
                // Optional: a missing business_id is logged and sent as an empty string.
                businessId = object.getString("business_id");
            } catch (JSONException e) {
                MLog.error("uimodule", "parse business id error");
            }
            final Bundle extParambundle = new Bundle();
            extParambundle.putString("from", from);
            extParambundle.putString("business_id", businessId);
            MLog.info("uimodule", "launchLivePlugin pluginid=" + pluginid_android + ",businessId=" + businessId + ",from=" + from);
            // With a non-Activity or null context no event is posted, yet the reply still carries
            // the default code.
            if (null != context && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Built inside the UI-thread task, so the event is both created and posted
                        // on the main thread.
                        final IPluginCenterClient_loadPluginByTaskId_EventArgs arg
                                = new IPluginCenterClient_loadPluginByTaskId_EventArgs(taskid, extParambundle, true);
                        RxBus.getDefault().post(arg);
                    }
                });
            }
        } catch (Throwable e) {
            // Catching Throwable also covers the NumberFormatException from the id conversion; the
            // reply then carries code -1 and msg error.
            MLog.error("ui", "parse json error" + e);
            resultData.code = -1;
            resultData.msg = "error";
        }


        if (null != callback) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
