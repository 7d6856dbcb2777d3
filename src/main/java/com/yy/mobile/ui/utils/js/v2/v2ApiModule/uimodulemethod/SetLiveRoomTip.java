/*
 * Stores a delayed notice for the logged-in account. It parses a delay and a message out of an
 * escaped, quoted JSON string and writes them to that user's AccountPref.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLiveRoomTip {
    @JsMethod(module = "ui", methodName = "setLiveRoomTip", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String paJson) {
        long uid = LoginUtil.getUid();
        // With no logged-in user (uid 0), it returns null without touching any preferences.
        if (uid == 0) {
            return null;
        }
        AccountPref accountPref = AccountPref.instance(uid);
        try {
            // All backslashes are removed, then the first and last characters are dropped. For
            // example, "{\"delay\":5,\"message\":\"hi\"}" becomes {"delay":5,"message":"hi"}. A
            // null input, or one shorter than two characters, throws an exception that the
            // JSONException handler does not catch.
            paJson = paJson.replace("\\", "");
            paJson = paJson.substring(1, paJson.length() - 1);
            JSONObject jo = new JSONObject(paJson);
            int time = jo.optInt("delay", -1);
            String msg = jo.optString("message", "");
            // Both values must be usable: the delay must be positive and the message non-empty. A
            // missing delay defaults to -1, so the stored values stay unchanged.
            if (time > 0 && !TextUtils.isEmpty(msg)) {
                accountPref.putInt("reward_notice_time", time);
                accountPref.putString("reward_notice_msg", msg);
            }
        } catch (JSONException e) {
            MLog.error("SetLiveRoomTip", e);
        }
        // Every path returns null.
        return null;
    }
}
