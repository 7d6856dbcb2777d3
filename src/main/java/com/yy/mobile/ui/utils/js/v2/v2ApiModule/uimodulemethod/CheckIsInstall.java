/*
 * Answers the page call ui.checkIsInstall. The JSON parameter's keys are package names. The same
 * object is returned with each key's value set to 1 when that package is in the installed package
 * list, and 0 otherwise. A null context, unparseable JSON, a JSON error while writing, or an empty
 * installed list each produce a ResultData with code -1 instead. Every outcome is sent to the
 * callback inside single quotes and returned without them.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIsInstall {
    public CheckIsInstall() {
    }

    @JsMethod(
            module = "ui",
            methodName = "checkIsInstall",
            description = "检查app包是否安装成功"
    )
    public String invoke(@Param(type = ParamType.JSON_PARAM) String keyJSon, @Param(type = ParamType.CONTEXT) Context context, @Param(type = ParamType.JS_PARAM) UiJsParam param, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if(!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("CheckIsInstall", "shobal checkIsInstall");
        }

        ResultData resultData = new ResultData();
        // Without a context the package manager cannot be reached, so the call stops before
        // parsing.
        if(context == null) {
            MLog.error("CheckIsInstall", "stop invoke checkIsInstall checkIsInstall,contextHolder is null.");
            resultData.code = -1;
            if(callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }

            return JsonParser.toJson(resultData);
        } else {
            JSONObject pramObj = null;

            try {
                pramObj = new JSONObject(keyJSon);
            } catch (JSONException e) {
                resultData.code = -1;
                resultData.msg = e == null?"null":e.getMessage();
                MLog.error("CheckIsInstall", "checkIsInstall error=" + e);
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return JsonParser.toJson(resultData);
            }

            // Only the keys matter; the values the page sent are all overwritten below.
            Iterator<String> it = pramObj.keys();
            // The installed list is fetched once per call, with flags 0, and scanned for every
            // requested key.
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            // An empty installed list is reported as an error even when the page asked about no
            // packages.
            if(it != null && !FP.empty(packageInfoList)) {
                try {
                    while(it.hasNext()) {
                        String packageName = it.next();
                        // Each key starts at 0, so a package not found keeps 0. For example,
                        // {"a.b":"","c.d":""} with only c.d installed gives {"a.b":0,"c.d":1}.
                        pramObj.put(packageName, 0);
                        if(packageInfoList != null) {
                            for(int i = 0; i < packageInfoList.size(); ++i) {
                                // Linear scan that stops at the first match, so each key costs up
                                // to one pass over the list.
                                if(packageInfoList.get(i).packageName.equals(packageName)) {
                                    pramObj.put(packageName, 1);
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    resultData.code = -1;
                    resultData.msg = e == null?"null":e.getMessage();
                    MLog.error("CheckIsInstall", "checkIsInstall error=" + e);
                    if(callback != null) {
                        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                    }

                    return JsonParser.toJson(resultData);
                }

                if(callback != null) {
                    callback.invokeCallback("'" + (pramObj == null?"{}":pramObj.toString()) + "'");
                }

                // The returned object keeps the page's key set, now holding only 0 or 1 values.
                return pramObj == null?"{}":pramObj.toString();
            } else {
                resultData.code = -1;
                MLog.error("CheckIsInstall", "packageInfoList or it is null");
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return JsonParser.toJson(resultData);
            }
        }
    }
}
