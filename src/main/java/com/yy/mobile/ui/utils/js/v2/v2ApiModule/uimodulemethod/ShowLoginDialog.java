/*
 * Forwards the page's ui.showLoginDialog request to the UIDelegate carried by the JS parameter,
 * first parsing the JSON argument into a JSONObject. The delegate decides how the login dialog
 * looks. The outcome goes back as ResultData JSON, quoted for the callback and unquoted as the
 * return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * Description :提供拉起登录弹窗
 */
public class ShowLoginDialog {

    @JsMethod(module = "ui", methodName = "showLoginDialog", description = "提供拉起登录弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // Without a delegate nothing is shown, yet the result stays unchanged, so the page
            // cannot tell this case from success.
            if (uiJsParam != null && uiJsParam.getMUiDelegate() != null) {
                JSONObject pramObj = new JSONObject(param);
                uiJsParam.getMUiDelegate().delegateLoginDialog(pramObj);
            }
        } catch (Exception e) {
            MLog.error("ShowLoginDialog", e);
            // Reached when param is not valid JSON or the delegate throws; both the callback and
            // the return value then carry code -1.
            resultData.code = -1;
        }

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
