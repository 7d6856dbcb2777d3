/*
 * Handles the page call ui.addClientFilter. It parses a JSON list of filter ids and hands it to
 * the hosting web view, which uses it to decide how matching schemes are opened. The web view is
 * reached through a holder carried in the UI parameter. The result code is sent to the page's
 * callback wrapped in single quotes and is also returned as bare JSON.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class AddClientFilter {

    @JsMethod(module = "ui", methodName = "addClientFilter", description = "设置app过滤相关schema时，是拉起其他app还是浏览器等")
    public String addClientFilter(
            @Param(type = ParamType.JSON_PARAM) final String param,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback,
            @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam) {

        ResultData resultData = new ResultData();
        IWebviewCommonMethod iWebVIewCommonMethod = null;
        // A missing UI parameter or a missing holder leaves the web view null, which is reported
        // as failure with code 0.
        if (null != uiJsParam && null != uiJsParam.getMWebviewCommonMethodHolder()) {
            iWebVIewCommonMethod = (IWebviewCommonMethod) uiJsParam.getMWebviewCommonMethodHolder().get();
        }
        if (iWebVIewCommonMethod != null) {// 将web页面传来的schema过滤列表交给webview
            ClientParams paramsObj = JsonParser.parseJsonObject(param, ClientParams.class);
            if (paramsObj == null) {
                resultData.code = 0; //请求失败
            } else {
                // A parsed request with a null or empty id list is neither applied nor marked. For
                // example, {"filterIdList":[]} keeps the code a new ResultData starts with, rather
                // than 1 or 0.
                if (paramsObj.filterIdList != null && paramsObj.filterIdList.length > 0) {
                    resultData.code = 1; //请求成功
                    iWebVIewCommonMethod.addWebViweClientFilterList(paramsObj);
                }
            }
        } else {
            resultData.code = 0; //请求失败
        }
        if (jsCallback != null) {
            // The callback receives the JSON inside single quotes, while the return value is the
            // same JSON without them.
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
