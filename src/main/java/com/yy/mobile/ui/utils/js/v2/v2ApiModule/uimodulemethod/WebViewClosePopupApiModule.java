/*
 * Finds the web popup fragment on the page's FragmentActivity by its class-name tag and hides it
 * on the UI thread. The result goes through both the callback and the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.JsSupporttedPopupComponent;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * JS bridge method "ui.closeWebPopupWindow": closes the web popup that showWebPopupWindow opened on the page's
 * screen. No such popup: code -1.
 */
public class WebViewClosePopupApiModule {
    @JsMethod(module = "ui", methodName = "closeWebPopupWindow", description = "关闭web弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // The popup is found only if it was added to this activity's support fragment manager
        // under that exact tag. A non-FragmentActivity context gives null.
        final Fragment popup = context instanceof FragmentActivity ? ((FragmentActivity) context)
                .getSupportFragmentManager().findFragmentByTag(JsSupporttedPopupComponent.class.getName()) : null;
        // instanceof is also false for null, so a missing popup or a fragment of another type
        // under the tag gives code -1.
        if (popup instanceof JsSupporttedPopupComponent) {
            // The hide is posted, so code 0 is returned before the popup is actually hidden. It
            // means only that a popup was found.
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((JsSupporttedPopupComponent) popup).hide();
                }
            });
        } else {
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
