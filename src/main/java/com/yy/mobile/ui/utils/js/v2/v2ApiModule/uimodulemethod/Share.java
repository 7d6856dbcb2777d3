/*
 * Opens the share sheet for data in the page's JSON and answers through ShowAlertDialog.answer
 * when sharing ends. The flow needs an Activity context and a signed-in user. It fills a
 * ShareRequest on the calling thread, then shows the sheet on the UI thread, so the method's own
 * reply covers only the setup steps.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * JS bridge method "ui.share": the share sheet for {"title", "content", "imageUrl", "shareUrl"}, as
 * showAssistNewerShareViewV2 shows it; signed out, the login dialog instead. The callback gets
 * {"index":0} when shared, {"index":1,"error"} when it failed.
 */
public class Share {
    @JsMethod(module = "ui", methodName = "share", description = "分享")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // A context that is not an Activity throws into the catch below, giving code -1 and no
            // callback answer.
            if (!(context instanceof Activity)) {
                throw new IllegalStateException("not a activity");
            }
            final Activity act = (Activity) context;
            // Signed out, only the login dialog appears and the default result returns at once;
            // the callback is not called and nothing retries the share after login.
            if (!LoginUtil.isLogined()) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(act);
                return JsonParser.toJson(resultData);
            }
            JSONObject json = new JSONObject(param);
            final ShareRequest request = new ShareRequest();
            // Missing keys become empty strings through optString rather than failing; JSON that
            // cannot be parsed throws and gives code -1.
            request.title = json.optString("title");
            request.text = json.optString("content");
            request.imageUrl = json.optString("imageUrl");
            request.url = json.optString("shareUrl");
            // The link is reused as the title link, so both point to shareUrl.
            request.titleUrl = request.url;
            request.showText = true;
            request.context = act;
            request.shareTab = ShareRequest.ShareTab.NORMAL;
            request.hiddenPlatform = new ArrayList<String>();
            // Showing is posted to the UI thread, and invoke returns without waiting for the user.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreApiManager.getInstance().getApi(ShareApi.class).showShare(act, request, null, new BasePlatformActionListener() {
                        @Override
                        public void onComplete(BasePlatform platform, int i, HashMap<String, Object> map) {
                            // Success answers index 0 with an empty error.
                            ShowAlertDialog.answer(callback, 0, "");
                        }

                        @Override
                        public void onError(BasePlatform platform, int i, Throwable throwable) {
                            // String.valueOf turns a null message into the text "null", so the
                            // error sent is a string even then.
                            ShowAlertDialog.answer(callback, 1, String.valueOf(throwable.getMessage()));
                        }

                        @Override
                        public void onCancel(BasePlatform platform, int i) {
                            // Cancelling only logs; the page gets no callback for it.
                            MLog.info("Share", "share cancel");
                        }
                    });
                }
            });
        } catch (Exception e) {
            MLog.error("Share", "stop invoke share, " + e);
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }
}
