/*
 * Forwards a JavaScript gotoPayOneOrder call to a plugin. It builds an Intent with action
 * PLAY_TOGETHER_START, a KEY extra and the userInfo, serviceInfo and categoryId strings, then
 * starts it through Small from the calling Activity. No callback is taken and null is always
 * returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.small.Small;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class GotoPayOneOrder {

    @JsMethod(methodName = "gotoPayOneOrder", description = "一起玩插件启动，这个接口应该没什么用了", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context) {
        try {
            JSONObject obj = new JSONObject(param);
            // optString without a default yields an empty string for a missing key, so all three
            // extras are always present.
            String userInfo =        obj.optString("userInfo");
            String serviceInfo =     obj.optString("serviceInfo");
            String categoryId =      obj.optString("categoryId");
            Intent intent = new Intent("PLAY_TOGETHER_START");
            intent.putExtra("KEY", "toCreateOrderWithAnchorInfo");
            Bundle bundle = new Bundle();
            bundle.putString("userInfo", userInfo);
            bundle.putString("serviceInfo", serviceInfo);
            bundle.putString("categoryId", categoryId);
            intent.putExtras(bundle);
            // The Intent is built before this check, so with a non-Activity context it is simply
            // dropped.
            if (context != null && context instanceof Activity) {
                Small.startAction(intent, ((Activity)context));
            }
        } catch (Exception e) {
            MLog.error("GotoPayOneOrder",e);
        }
        return null;
    }
}
