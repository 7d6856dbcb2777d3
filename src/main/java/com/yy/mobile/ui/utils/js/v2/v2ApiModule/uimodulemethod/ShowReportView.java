/*
 * Opens a report dialog from the page's JSON argument via ReportManager.showReportDialog, which
 * needs an Activity. It checks for a non-empty argument and an Activity context, copies the
 * optional extendInfo object into a string map, and reads the remaining fields by name with opt
 * defaults. Failure is signalled as code -1 in ResultData JSON, which is returned and also passed
 * single-quoted to the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.common.ReportManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description :弹出举报弹窗，该接口需要向各渠道负责人咨询是否有用
 */
public class ShowReportView {

    @JsMethod(module = "ui", methodName = "showReportView", description = "弹出举报弹窗，该接口需要向各渠道负责人咨询是否有用")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) final Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("ShowReportView", "dev_one showReportView");
        ResultData resultData = new ResultData();
        try {
            // An empty param skips everything and reports an unchanged result, so nothing is shown
            // and no error is signalled.
            if (!FP.empty(param)) {
                // This check sits inside the empty test, so the context is validated only when
                // there is something to report. The early return repeats the normal reply, so the
                // callback still fires exactly once.
                if (context == null || (context instanceof Activity) == false) {
                    MLog.error("ShowReportView", "stop invoke showReportView,contextHolder is null.");
                    resultData.code = -1;
                    if(callback != null){
                        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                    }
                    return JsonParser.toJson(resultData);
                }
                JSONObject paramsJson = new JSONObject(param);
                JSONObject extJson = paramsJson.optJSONObject("extendInfo");
                // Each extendInfo value is stored as its string form, so numbers or nested objects
                // arrive as text; with no extendInfo the map is passed empty, not null.
                Map<String, String> extendInfos = new HashMap<>();
                if (null != extJson) {
                    Iterator<String> iterator = extJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        extendInfos.put(key, extJson.optString(key));
                    }
                }
                // Missing fields fall back to opt defaults: 0 for type, chid and suid, and an
                // empty string for the text fields. For example, {"type":2,"chid":10} passes type
                // 2, chid 10, suid 0 and empty strings.
                ReportManager.showReportDialog((Activity) context, paramsJson.optInt("type"),
                        paramsJson.optLong("chid"), paramsJson.optLong("suid"), paramsJson.optString("content"),
                        paramsJson.optString("extParUrlEncoder"), paramsJson.optString("extProductParam"),
                        extendInfos, null, null);
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors raised by the dialog code, not only bad JSON;
            // every such case ends as code -1.
            MLog.error("ShowReportView", "stop invoke showReportView,invalid context.error=" + e);
            resultData.code = -1;
        }

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }


}
