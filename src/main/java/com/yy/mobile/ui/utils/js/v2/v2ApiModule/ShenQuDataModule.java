/*
 * Routes calls from the JS bridge's "shenqu" module to one of five built-in method objects by
 * exact method name, and passes any other name to a JsModuleFinder. Three methods (webToServer,
 * releaseVideoStatus, requestUseCamera) only store the JS callback in a lazily created shared
 * ShenquResponse and return an empty ResultData at once. ShenquResponse registers itself with
 * CoreManager when first built and answers the stored callbacks later, when camera-permission or
 * video-release bus events arrive. The other two methods answer through the callback straight
 * away. The module and the response holder are each a lazily created static, built under the class
 * lock.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.plugin.main.events.ICameraClient_onGetAnchorCanUseCamera_EventArgs;
import com.yy.mobile.plugin.main.events.ICameraClient_videoReleaseStatus_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShenQuDataModule implements EventCompat,IApiModule {
    private ShenQuDataModule(){}

    /**
     * Built from moduleName(), so it serves the same "shenqu" namespace; it handles every method
     * name invoke does not match, and release() frees it.
     */
    private JsModuleFinder finder = new JsModuleFinder(moduleName());

    private static ShenQuDataModule _Instance = null;

    /**
     * Returns the shared response holder, not the module. The first call builds it, and building
     * it registers it with CoreManager, so the first deferred JS call is what starts event
     * delivery.
     */
    public synchronized static ShenquResponse getInstance(){
        if(null == shenquResponse){
            shenquResponse = new ShenquResponse();
        }
        return shenquResponse;
    }


    public Map<String,Long> channleInfoMap = new HashMap<>();

    /**
     * Synchronized on the class, like getInstance, so two threads cannot both see null and build
     * two modules.
     */
    public synchronized static ShenQuDataModule sharedInstance(){
        if(null == _Instance){
            _Instance = new ShenQuDataModule();
        }
        return _Instance;
    }


    @Override
    public String moduleName() {
        return "shenqu";
    }

    /**
     * Only the finder is freed here; the static ShenquResponse and any callbacks stored in it
     * outlive this call.
     */
    @Override
    public void release() {
        if (finder != null) {
            finder.release();
        }
    }



    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {
    }

    private Context getContext(){
        return null;
    }

    /**
     * Matching is by exact string equality. For example, "requestUseCamera" stores the callback
     * and returns the serialized empty ResultData, while an unknown name such as "foo" goes to the
     * finder with a null context.
     */
    @Override
    public String invoke(String method, String param, IJSCallback callback) {
        String returnValue = "";
        if ("webToServer".equals(method)) {
            returnValue = webDataToServer.invoke(param,callback,getContext());
        }else if ("getCurrentResId".equals(method)) {
            returnValue = getCurrentResId.invoke(param,callback,getContext());
            MLog.info("ShenquDetailFragment","getCurrentResId.invoke returnValue="+returnValue);

        }else if ("popWebViewController".equals(method)) {
            returnValue = popWebViewController.invoke(param,callback,getContext());
        } else if ("requestUseCamera".equals(method)) {
            returnValue = requestUseCamera.invoke(param,callback,getContext());
        } else if ("releaseVideoStatus".equals(method)) {
            returnValue = releaseVideoStatus.invoke(param,callback,getContext());

        } else {
            returnValue = finder.invoke(method, param, callback, null);
        }
        return returnValue;
    }
    /**
     * Writes into the same jsCallBack slot as webToServer, so whichever of the two ran last
     * receives the next videoReleaseStatus event.
     */
    private IApiMethod releaseVideoStatus = new IApiMethod() {
        @Override
        public String methodName() {
            return "releaseVideoStatus";
        }
        @Override
        public String invoke(String param,
                             IJSCallback callback,
                             Context activity) {
            ShenQuDataModule.ShenquResponse response = ShenQuDataModule.getInstance();
            ResultData resultData = new ResultData();
            MLog.info("releaseVideoStatus","releaseVideoStatus invoke ");
            // A null callback leaves the previously stored callback in place rather than clearing
            // it.
            if(null != callback) {
                response.setJsCallBack(callback);
            }
            // The immediate return value is only a default ResultData; the real answer goes to the
            // stored callback when the event fires.
            return JsonParser.toJson(resultData);
        }
    };


    /**
     * Same pattern as releaseVideoStatus, with its own callback slot; the answer arrives later
     * through onGetAnchorCanUseCamera.
     */
    private IApiMethod requestUseCamera = new IApiMethod() {
        @Override
        public String methodName() {
            return "requestUseCamera";
        }
        @Override
        public String invoke(String param,
                             IJSCallback callback,
                             Context activity) {
            ShenQuDataModule.ShenquResponse response = ShenQuDataModule.getInstance();
            ResultData resultData = new ResultData();
            MLog.info("requestUseCamera","requestUseCamera invoke ");
            if(null != callback) {
                // Assigns the private field directly, which the nested class allows, instead of
                // going through a setter as the other deferred methods do.
                response.cameraJsCallBack = callback;
            }
            return JsonParser.toJson(resultData);
        }
    };


    /**
     * Assigned only inside getInstance; it stays null until the first deferred JS call or the
     * first getInstance() call.
     */
    public static ShenquResponse shenquResponse = null;
    /**
     * Holds the pending JS callbacks: one for the camera answer, one shared by the other deferred
     * methods. Each call overwrites its slot, so only the most recent caller is answered.
     */
    static class ShenquResponse implements EventCompat{

        private IJSCallback jsCallBack;
        /**
         * Cleared after its one answer, unlike jsCallBack, which is kept and called again by every
         * later videoReleaseStatus event until it is overwritten.
         */
        private IJSCallback cameraJsCallBack;

        /**
         * The constructor is private and only getInstance calls it, so the CoreManager
         * registration happens once per holder.
         */
        private ShenquResponse() {
            CoreManager.addClient(this);
        }

        private EventBinder mShenquResponseSniperEventBinder;

        /**
         * The binder is created on the first bind and reused afterwards, so repeated bind and
         * unbind cycles share one instance.
         */
        @Override
        public void onEventBind() {
            if (mShenquResponseSniperEventBinder == null) {
                mShenquResponseSniperEventBinder = new ShenQuDataModule$ShenquResponse$$EventBinder();
            }
            mShenquResponseSniperEventBinder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            if (mShenquResponseSniperEventBinder != null) {
                mShenquResponseSniperEventBinder.unBindEvent();
            }
        }

        /**
         * Answers the stored callback once with {"flag":can}, then clears it so a later event does
         * not call it again.
         */
        @BusEvent(sync = true)
        public void onGetAnchorCanUseCamera(ICameraClient_onGetAnchorCanUseCamera_EventArgs busEventArgs) {
            // With can = 1, the callback receives JsonParser.toJson of the text {"flag":1}.
            int can = busEventArgs.getCan();
            if (null != cameraJsCallBack) {
                cameraJsCallBack.invokeCallback(JsonParser.toJson("{\"flag\":" + can+ "}"));
                cameraJsCallBack = null;
            }
        }



        @BusEvent(sync = true)
        public void videoReleaseStatus(ICameraClient_videoReleaseStatus_EventArgs busEventArgs) {
            // A true status produces {"status":true} for the callback; the stored callback is not
            // cleared afterwards.
            boolean status = busEventArgs.getStatus();
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("ShenQuDataModule", "ShenquResponse videoReleaseStatus status = " + status);
            }
            if (null != jsCallBack) {
                jsCallBack.invokeCallback(JsonParser.toJson("{\"status\":" + status + "}"));
            }
        }


        public void setJsCallBack(IJSCallback callback) {
            this.jsCallBack = callback;
        }
    }

    /**
     * The param is only logged. The method's effect is storing the callback for the next
     * video-release event.
     */
    private IApiMethod webDataToServer = new IApiMethod() {
        @Override
        public String methodName() {
            return "webToServer";
        }
        @Override
        public String invoke(String param,
                             IJSCallback callback,
                             Context activity) {
            ShenQuDataModule.ShenquResponse response = ShenQuDataModule.getInstance();
            ResultData resultData = new ResultData();
            MLog.info("ShenquDetailFragment","webDataToServer param == "+param);
            if(null != callback) {
                response.setJsCallBack(callback);
            }
            return JsonParser.toJson(resultData);
        }
    };

    private IApiMethod getCurrentResId = new IApiMethod() {
        @Override
        public String methodName() {
            return "getCurrentResId";
        }
        @Override
        public String invoke(String param,
                             IJSCallback callback,
                             Context activity) {

            // The callback receives the serialized id wrapped in single quotes, while the return
            // value is the same id without the quotes.
            long shenquId = 0 ;


            MLog.info("ShenquDetailFragment","getCurrentResId shenquId = "+shenquId);
            if(null != callback) {
                callback.invokeCallback("'" + JsonParser.toJson(shenquId) + "'");
            }
            return JsonParser.toJson(shenquId);
        }
    };

    private IApiMethod popWebViewController = new IApiMethod() {
        @Override
        public String methodName() {
            return "popWebViewController";
        }
        @Override
        public String invoke(String param,
                             IJSCallback callback,
                             Context activity) {

            // The callback and the return value both carry this default ResultData whether or not
            // parsing below succeeds.
            ResultData resultData = new ResultData();


                MLog.info("ShenquDetailFragment","popWebViewController param == "+param);
                if(param!=null){
                    JSONObject jsonObject = null;
                    // Errors are caught and logged: get throws on a missing "url" or "title" key,
                    // the String cast fails on a non-string value, and new JSONObject fails on
                    // malformed text. The url and title are only logged.
                    try {
                        jsonObject = new JSONObject(param);
                        String url = (String) jsonObject.get("url");
                        String title = (String) jsonObject.get("title");
                        MLog.error("ShenquDetailFragment","popWebViewController url == "+url);

                    } catch (Throwable throwable) {
                        MLog.error("ShenQuDataModule", throwable);
                    }

                }

            if(null != callback) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }

            return JsonParser.toJson(resultData);
        }
    };
}
