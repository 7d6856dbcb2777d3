/*
 * Shows an AlertDialog built from the page's JSON, with buttons or as a list, and reports the
 * choice through answer. invoke and ShowActionSheet both pass a context from the call's holder
 * into show. show parses the JSON on the calling thread, builds and shows the dialog on the UI
 * thread, and returns before any choice is made. Share also uses answer to report its outcome.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge method "ui.showAlertDialog": an alert with {"title", "message", "buttons":[...]}; the callback gets
 * the pressed button's index, as openOkCancelDialog's does.
 */
public class ShowAlertDialog {
    @JsMethod(module = "ui", methodName = "showAlertDialog", description = "弹出提示弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        return show(uiJsParam == null || uiJsParam.getContextHolder() == null ? null
                : (Context) uiJsParam.getContextHolder().get(), param, callback, false);
    }

    /**
     * Shows the alert (or, as a sheet, the buttons as a list) on the activity. With two buttons the first is the
     * cancel one, as in openOkCancelDialog; a third one goes in the middle.
     */
    static String show(Context context, String param, final IApiModule.IJSCallback callback, final boolean sheet) {
        ResultData resultData = new ResultData();
        try {
            // A null or non-Activity context throws here and the catch turns it into code -1, as
            // does JSON that fails to parse.
            if (!(context instanceof Activity)) {
                throw new IllegalStateException("no activity");
            }
            final Activity activity = (Activity) context;
            final JSONObject json = new JSONObject(param);
            JSONArray array = json.optJSONArray("buttons");
            // A missing buttons array yields zero buttons: an alert then has none and a sheet an
            // empty list.
            final String[] buttons = new String[array == null ? 0 : array.length()];
            for (int i = 0; i < buttons.length; i++) {
                buttons[i] = array.getString(i);
            }
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One listener serves every button or list item and turns the framework's
                    // which value into the page's index.
                    DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // List items report their position (which >= 0), passed straight
                            // through. Buttons report negative constants: a lone button gives 0,
                            // negative gives 0, positive the last index and neutral 1. With
                            // ["No","Later","Yes"], No gives 0, Later 1 and Yes 2.
                            int index = which >= 0 ? which : buttons.length == 1 ? 0
                                    : which == DialogInterface.BUTTON_NEGATIVE ? 0
                                    : which == DialogInterface.BUTTON_POSITIVE ? buttons.length - 1 : 1;
                            answer(callback, index, "");
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(json.optString("title"));
                    if (sheet) {
                        builder.setItems(buttons, click);
                    } else {
                        builder.setMessage(json.optString("message"));
                        if (buttons.length == 1) {
                            builder.setPositiveButton(buttons[0], click);
                        } else if (buttons.length > 1) {
                            // Buttons come from the first, last and second entries, so with four
                            // or more entries only those three appear and the others cannot be
                            // chosen.
                            builder.setNegativeButton(buttons[0], click).setPositiveButton(buttons[buttons.length - 1], click);
                            if (buttons.length > 2) {
                                builder.setNeutralButton(buttons[1], click);
                            }
                        }
                    }
                    // This runs after invoke has returned, so a failure while showing does not
                    // change the reply code.
                    builder.show();
                }
            });
        } catch (Exception e) {
            MLog.error("ShowAlertDialog", "stop invoke, " + e);
            resultData.code = -1;
        }
        // The reply says only whether setup succeeded; the choice arrives later through the
        // callback.
        return JsonParser.toJson(resultData);
    }

    /** The page's answer {"index", "error"}, quoted as openOkCancelDialog quotes it. */
    static void answer(IApiModule.IJSCallback callback, int index, String error) {
        try {
            JSONObject json = new JSONObject();
            // Two keys: index as given, and error as passed, empty for a normal choice.
            json.put("index", index);
            json.put("error", error);
            if (callback != null) {
                // JSONObject.quote wraps the JSON text in double quotes and escapes its inner
                // quotes, so the callback receives a JavaScript string literal rather than an
                // object.
                callback.invokeCallback(JSONObject.quote(json.toString()));
            }
        } catch (JSONException e) {
            MLog.error("ShowAlertDialog", "answer", e);
        }
    }
}
