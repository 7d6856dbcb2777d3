/*
 * Supplies two JS bridge methods as a name-to-method map: one opens the platform share dialog, the
 * other asks the hosting web dialog to close. The share method checks its inputs in order: an
 * Activity context, a logged-in user (otherwise it shows the login dialog), and an available
 * ShareApi. It then turns the JSON param into a ShareRequest, mapping the content type and a
 * platform bitmask onto the request. The dialog is shown on the UI thread, and the outcome reaches
 * JS later through the callback. The dismiss method posts an RxBus event and answers at once.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.pullperson.IAnswerCardMainCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UIModuleMethods {

    /**
     * Builds a new map on each call, keyed by each method's own methodName(), so the lookup key
     * always matches the name the method reports.
     */
    public Map<String,IApiModule.IApiMethod> getMethods(){
        Map<String,IApiModule.IApiMethod> map = new HashMap<String, IApiModule.IApiMethod>();
        map.put(showAssistNewerShareViewV2.methodName(), showAssistNewerShareViewV2);
        map.put(dismissWebView.methodName(), dismissWebView);
        return map;
    }


    //分享内容版
    private IApiModule.IApiMethod showAssistNewerShareViewV2 = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "showAssistNewerShareViewV2";
        }

        @Override
        public String invoke(String param,
                             IApiModule.IJSCallback callback,
                             Context activity) {
            ResultData resultData = new ResultData();

            // The instanceof test alone already rejects null. A non-Activity context returns the
            // default ResultData and never calls the callback.
            if (activity == null || !(activity instanceof Activity)) {
                MLog.error(methodName(), "not a activity");
                return JsonParser.toJson(resultData);
            }

            final Activity act = (Activity) activity;

            // If the user is not logged in but the login dialog cannot be reached, execution falls
            // through and the share proceeds anyway.
            if(!LoginUtil.isLogined()) {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(act);
                    return JsonParser.toJson(resultData);
                }
            }

            final ShareApi shareApi = CoreApiManager.getInstance().getApi(ShareApi.class);

            if (shareApi == null) {
                MLog.error(methodName(), "shareapi is null");
                return JsonParser.toJson(resultData);
            }

            // Any exception in this block, for example a null or non-JSON param, returns code -1
            // without calling the callback.
            try {
                JSONObject pramObj = new JSONObject(param);
                MLog.info("MainUIModuleMethods", "pramObj=" + pramObj.toString());
                // org.json's isNull is true both for a missing key and for a JSON null, so either
                // case yields an empty string.
                final String content = pramObj.isNull("content") ? "" : pramObj.get("content").toString();
                final String title = pramObj.isNull("title") ? "" : pramObj.get("title").toString();
                final String oldImageUrl = pramObj.isNull("imageUrl") ? "" : pramObj.get("imageUrl").toString();
                final String imageUrl = pramObj.isNull("shareImageUrl") ? "" : pramObj.get("shareImageUrl").toString();
                final String shareUrl = pramObj.isNull("shareUrl") ? "" : pramObj.get("shareUrl").toString();
                // The default "12" is bits 4 and 8, so only WeChat and WeChat Moments stay
                // visible. Sina, QQ and QZone are hidden, and copy is disabled because bit 128 is
                // clear.
                final String shareTypeStr = pramObj.isNull("shareType") ? "-1" : pramObj.getString("shareType");
                final String sharePlatformStr = pramObj.isNull("sharePlatform") ? "12" : pramObj.getString("sharePlatform");

                // A non-numeric value such as "abc" makes Integer.valueOf throw; the default of -1
                // is kept and only a log line records it.
                int shareType = -1;
                try {
                    shareType = Integer.valueOf(shareTypeStr);
                } catch (Throwable t) {
                    MLog.error("showAssistNewerShareViewV2", "shareType=" + shareTypeStr);
                }


                int sharePlatform = 12;
                try {
                    sharePlatform = Integer.valueOf(sharePlatformStr);
                } catch (Throwable t) {
                    MLog.error("showAssistNewerShareViewV2", "sharePlatformStr=" + sharePlatformStr);
                }

                final ShareRequest request = new ShareRequest();
                request.title = title;
                request.titleUrl = shareUrl;
                request.text = content;
                // When no shareType is given, the image comes from "imageUrl"; any given type uses
                // "shareImageUrl" instead.
                if (shareType == -1) {
                    request.imageUrl = oldImageUrl;
                } else {
                    request.imageUrl = imageUrl;
                }
                request.url = shareUrl;
                request.showText = true;
                request.context = act;
                request.shareTab = ShareRequest.ShareTab.NORMAL;
                request.hiddenPlatform = new ArrayList<String>();

                // Only a caller-supplied type gets the fixed dialog title. Omitting shareType
                // turns -1 into 4 so the switch below takes its default branch.
                if (shareType != -1) {
                    request.specifyDialogTitle = "邀好友填邀请码，免费得复活道具";
                }else {
                    shareType = 4;
                }

                // Maps the page's content codes to request.shareType: 0 becomes 1, 1 becomes 4, 2
                // stays 2, and any other value becomes 4.
                switch (shareType) {
                    case 0:
                        request.shareType = 1;
                        break;
                    case 1:
                        request.shareType = 4;
                        break;
                    case 2:
                        request.shareType = 2;
                        break;
                    default:
                        request.shareType = 4;
                        break;
                }

                // Each platform whose bit is clear in sharePlatform is hidden; bits 1 and 64 are not
                // checked.
                if ((sharePlatform & ShareContentPlatformSina) != ShareContentPlatformSina) {
                    request.hiddenPlatform.add(shareApi.getSinaWeiboName());
                }

                if ((sharePlatform & ShareContentPlatformWxs) != ShareContentPlatformWxs) {
                    request.hiddenPlatform.add(shareApi.getWechatName());
                }

                if ((sharePlatform & ShareContentPlatformWxtl) != ShareContentPlatformWxtl) {
                    request.hiddenPlatform.add(shareApi.getWechatMomentsName());
                }

                if ((sharePlatform & ShareContentPlatformQQ) != ShareContentPlatformQQ) {
                    request.hiddenPlatform.add(shareApi.getQQName());
                }

                if ((sharePlatform & ShareContentPlatformQZone) != ShareContentPlatformQZone) {
                    request.hiddenPlatform.add(shareApi.getQZoneName());
                }

                // Bit 128 controls the copy option rather than a named platform. For example, 190
                // (2+4+8+16+32+128) keeps every listed platform visible along with copy.
                if ((sharePlatform & ShareContentPlatformBoard) != ShareContentPlatformBoard) {
                    request.isShowCopy = false;
                }

                // FP.empty covers both a missing and an empty image URL, and a fixed default image
                // is used in either case.
                if (FP.empty(request.imageUrl)) {
                    MLog.info("MainUIModuleMethods", "no imageurl, use default.");
                    request.imageUrl = "https://static.example/public/global/base/image/logo.jpg";
                }

                // invoke returns before the user picks a platform, so its ResultData only reports
                // that validation and parsing passed.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseShareContentCustomizeCallback shareContentCustomizeCallback = new BaseShareContentCustomizeCallback() {
                            @Override
                            public boolean onShare(BasePlatform platform, BasePlatform.ShareParams paramsToShare) {

                                final String platformName = platform.getName() == null ? "" : platform.getName();
                                MLog.info("MainUIModuleMethods", "platformName=" + platformName);
                                // For QQ and QZone with a share type of 2 in the share params, the
                                // text, title, title URL and URL are cleared before sending.
                                if (shareApi != null && (platform.getName().equals(shareApi.getQQName()) || platform.getName().equals(shareApi.getQZoneName()))) {
                                    if (paramsToShare.getShareType() == 2) {
                                        paramsToShare.setText(null);
                                        paramsToShare.setTitle(null);
                                        paramsToShare.setTitleUrl(null);
                                        paramsToShare.setUrl(null);
                                    }
                                }

                                return false;
                            }
                        };

                        shareApi.showShare(act, request, shareContentCustomizeCallback, new BasePlatformActionListener() {
                            @Override
                            public void onComplete(BasePlatform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                                MLog.info("MainUIModuleMethods", "uimodule share ok,.");

                                try {
                                    CoreFactory.getCore(IAnswerCardMainCore.class).requestShareSuccessReport(shareUrl);
                                    JSONObject result = new JSONObject();
                                    result.put("index", 0);
                                    result.put("error", "");
                                    if (null != callback) {
                                        callback.invokeCallback(JSONObject.quote(result.toString()));
                                    }
                                } catch (Exception e) {
                                    MLog.error("MainUIModuleMethods", e);
                                    ResultData resultData = new ResultData();
                                    resultData.code = -1;
                                    if (null != callback) {
                                        callback.invokeCallback(JsonParser.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onError(BasePlatform platform, int i, Throwable throwable) {
                                MLog.error("MainUIModuleMethods", "uimodule share error=%s", throwable);
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("index", 1);
                                    result.put("error", throwable.getMessage());
                                    if (null != callback) {
                                        callback.invokeCallback(JSONObject.quote(result.toString()));
                                    }
                                } catch (Exception e) {
                                    MLog.error("MainUIModuleMethods", e);
                                    ResultData resultData = new ResultData();
                                    resultData.code = -1;
                                    if (null != callback) {
                                        callback.invokeCallback(JsonParser.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onCancel(BasePlatform platform, int i) {
                                if (MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("MainUIModuleMethods", "uimodule share cancel ");
                                }
                            }
                        });
                    }
                });

            } catch (Exception e) {
                MLog.error("MainUIModuleMethods", "stop invoke uimodule share,invalid context.");
                // The -1 code reaches JS only through this return value; no callback is made on
                // this path.
                resultData.code = -1;
            }

            return JsonParser.toJson(resultData);
        }
    };



    private IApiModule.IApiMethod dismissWebView = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "dismissWebView";
        }

        @Override
        public String invoke(String param,
                             IApiModule.IJSCallback callback,
                             Context activity) {
            ResultData resultData = new ResultData();


            MLog.info("MainUIModuleMethods", methodName());
            // The raw param string is forwarded unchanged in the event. The callback and the
            // return value both carry a default ResultData.
            RxBus.getDefault().post(new IMobileLiveClient_onDismissWebDialog_EventArgs(param));
            if(null != callback) {
                callback.invokeCallback(JsonParser.toJson(resultData));
            }

            return JsonParser.toJson(resultData);
        }
    };


    /*
        分享图片 0
        分享网页 1
        分享纯文字 2
         */
    public static int ShareContentPlatformSina = 0b000000000000000000000010; //2
    /**
     * Each constant is one bit of the sharePlatform mask read in showAssistNewerShareViewV2; a
     * platform stays visible only when its bit is set.
     */
    public static int ShareContentPlatformWxs = 0b000000000000000000000100; //4

    public static int ShareContentPlatformWxtl = 0b000000000000000000001000; //8

    public static int ShareContentPlatformQQ = 0b000000000000000000010000; //16
    public static int ShareContentPlatformQZone = 0b000000000000000000100000; //32

    public static int ShareContentPlatformBoard = 0b000000000000000010000000; //128

}
