/*
 * Shows a two-button dialog described by JSON and reports the user's choice to script. The param
 * carries title, message and a buttons array. Either button sends a quoted JSON object with index
 * 1 for ok or 0 for cancel and an empty error, then dismisses the dialog. The method returns
 * "true" at once, before any button is pressed, and also when parsing fails.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.dialog.OkCancelTitleDialog;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenOkCancelDialog {
	
	@JsMethod(module="ui", methodName="openOkCancelDialog", description="弹出确认取消式弹窗")
	public String invoke(@Param(type=ParamType.JSON_PARAM) String param,
				   @Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
		
		// The manager is fetched outside the try block. A null manager means no dialog is shown,
		// but the method still returns "true".
		DialogLinkManager dialogManager = JsMethodUtil.getDialogLinkManager(null);
		try {
			// Malformed JSON throws a JSONException here, which the outer catch only logs.
			JSONObject paramObj = new JSONObject(param);

			String title = paramObj.optString("title", "");
			String content = paramObj.optString("message", "");

			// If buttons is absent or is not an array, this yields null. The length call below
			// then throws, the catch logs it, and no dialog appears.
			JSONArray buttons = paramObj.optJSONArray("buttons");
			
			String okText = "";
			String cancelText = "";

			// first button is cancel, second is ok
			if(buttons.length() > 0) {
				cancelText = buttons.optString(0);
			}
			if(buttons.length() > 1) {
				okText = buttons.optString(1);
			}

            if (dialogManager != null) {
                OkCancelTitleDialog dialog = new OkCancelTitleDialog(title, content,
                    okText, 0, cancelText, 0, true,
                    new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("index", 1);
                                json.put("error", "");
                                if(callback !=null){
                                    // JSONObject.quote turns the object into an escaped JSON
                                    // string literal, so script receives a string rather than an
                                    // object.
                                    callback.invokeCallback(JSONObject.quote(json.toString()));
                                }
                            } catch (JSONException e) {
                                MLog.error("OpenOkCancelDialog", "openOkCancelDialog onOk", e);
                            }
                            // The dialog is dismissed even if building the JSON failed.
                            dialogManager.dismissDialog();
                        }

                        @Override
                        public void onCancel() {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("index", 0);
                                json.put("error", "");
                                if(callback !=null){
                                    callback.invokeCallback(JSONObject.quote(json.toString()));
                                }
                            } catch (JSONException e) {
                                MLog.error("OpenOkCancelDialog", "openOkCancelDialog onCancel", e);
                            }
                            dialogManager.dismissDialog();
                        }
                    });

                dialogManager.showDialog(dialog);
            }
		} catch (Exception e) {
			MLog.error("OpenOkCancelDialog", "openOkCancelDialog", e);
		}
		
		return "true";
	}

}
