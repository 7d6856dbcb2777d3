/*
 * Handles "ui.downLoadAndOpen": if the named package is installed, it launches that app; otherwise
 * it hands a download request to the UI delegate and never opens the file afterwards. It needs
 * both an Activity and a UIDelegate, and a missing one gives code -1. Each path reports its
 * ResultData to the optional callback as JSON in single quotes and returns it. A missing URL gives
 * -1 and unparsable JSON gives -2.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.download.DownLoadFileInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description js调用native，下载传入的url文件，实际上并没有打开
 */
public class DownLoadAndOpen {

    @JsMethod(module = "ui", methodName = "downLoadAndOpen", description = "下载传入的url文件，实际上并没有打开")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String param,
                             @Param(type = ParamType.CONTEXT) Context context,
                             @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                             @Param(type = ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){
        if(!MLog.isLogLevelAboveVerbose()){
            MLog.verbose("DownLoadAndOpen", "shobal downLoadOrOpenApp");
        }

        ResultData resultData = new ResultData();
        Activity activity = context != null && context instanceof  Activity ? (Activity) context : null;
        UIDelegate uiDelegate = uiJsParam != null ? uiJsParam.getMUiDelegate() : null;
        if(activity == null || uiDelegate == null){
            MLog.error("DownLoadAndOpen","stop invoke uimodule downLoadAndOpen,contextHolder is null.");
            resultData.code = -1;

            if(callback != null){
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");   // 前后加单引号
            }

            return resultData;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(param);
            String downLoadUrl = jsonObject.getString("downLoadUrl");
            // Optional fields that are absent or JSON null become empty strings. Only
            // "downLoadUrl" is required, and a missing one throws JSONException, which gives code
            // -2.
            String packageName = jsonObject.isNull("packageName") ? "" : jsonObject.getString("packageName");
            String iconUrl = jsonObject.isNull("iconUrl") ? "" : jsonObject.getString("iconUrl");
            String fileName = jsonObject.isNull("fileName") ? "" : jsonObject.getString("fileName");
            String fileDescription = jsonObject.isNull("fileDescription") ? "" : jsonObject.getString("fileDescription");
            String fileType  = jsonObject.isNull("fileType") ? "" :jsonObject.getString("fileType");

            //如果已安装，打开
            try {
                // getPackageInfo throws when the package is not installed, so it acts as the
                // installed check. The throwable is caught below, and control falls through to the
                // download.
                if (!FP.empty(packageName)) {
                    // A UIDelegateEx starts the app itself after a check against the application
                    // context's package manager. Otherwise the Activity launches the package's
                    // launch intent.
                    if(uiDelegate instanceof UIDelegateEx)
                    {
                        BasicConfig.getInstance().getAppContext().getPackageManager().getPackageInfo(packageName, 0);
                        ((UIDelegateEx)uiDelegate).startActivity(packageName);
                    }
                    else
                    {
                        activity.getPackageManager().getPackageInfo(packageName, 0);
                        activity.startActivity(activity.getPackageManager()
                                .getLaunchIntentForPackage(packageName));
                    }

                    resultData.msg = "start app!";

                    if (callback != null) {
                        callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");   // 前后加单引号
                    }
                    return resultData;

                }
            } catch (Throwable e) {
                MLog.info("DownLoadAndOpen", "not install pn=" + packageName);
            }

            if(!FP.empty(downLoadUrl)){
                //下载
                int index = downLoadUrl.lastIndexOf(File.separatorChar);
                String apkName = System.currentTimeMillis() + "";
                if (index != -1) {
                    apkName = downLoadUrl.substring(index + 1);
                }
                MLog.info("DownLoadAndOpen", "downLoadUrl =" + downLoadUrl + ",packageName=" + packageName + ",storageName=" + apkName + ",fileName=" + fileName);

                // fileName is passed for two of the constructor arguments, and an empty fileType
                // defaults to the Android package archive MIME type.
                uiDelegate.delegateDownLoadFile(new DownLoadFileInfo(fileDescription, fileName, downLoadUrl, iconUrl, fileName, FP.empty(fileType) ? "application/vnd.android.package-archive" : fileType));

            } else {
                resultData.code = -1;
                resultData.msg = " url is null!";
                MLog.info("DownLoadAndOpen","[downLoadOrOpenApp].[error url is null]");

                if(callback != null){
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return resultData;
            }

        } catch (JSONException e) {
            // A malformed parameter or a missing "downLoadUrl" ends here with code -2 and the
            // parser message, then falls through to the shared callback.
            resultData.msg = e.getMessage();
            resultData.code = -2;
            MLog.info("DownLoadAndOpen","[downLoadOrOpenApp].[error] " +  e.getMessage());
        }

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return resultData;
    }

}
