/*
 * Answers the JS data.batchQueryFollowStatus and batchQueryFollowStatusV2 calls, which ask which
 * of the given user IDs the logged-in user follows. Each call checks its input, the network and
 * the login state, then creates a one-shot listener, registers it with CoreManager, sends
 * queryBookAnchorBatchReqNoCache and posts a 5 second timeout on the main looper. Whichever comes
 * first, a matching result event or the timeout, unregisters the listener and reports through the
 * JS callback; the result path also cancels the timeout. The two calls differ only in how the
 * follow map is written: the first passes the Boolean map through, V2 converts each flag to 1 or
 * 0.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.subscribe.ISubscribeCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 批量查询这些主播中谁被关注
 */
public class BatchQueryFollowStatus implements EventCompat {

    /**
     * Timeouts run on the main looper; each call's listener holds its own timeout and cancels it
     * on its result. The field keeps the latest one.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable queryFollowStatusTimeOutRunnable;

    /**
     * Expects JSON such as {"userIDs":[101,102]}; input, network and login failures return the
     * error JSON as well as sending it to the callback, while the accepted path and exceptions
     * return the empty string and answer only through the callback.
     */
    @JsMethod(module = "data", methodName = "batchQueryFollowStatus",
            description = "批量查询关注状态，接口是否可用需要询问渠道负责人")
    public String batchQueryFollowStatus(@Param(type = ParamType.JSON_PARAM) String json,
                                         @Param(type = ParamType.CONTEXT) Context mContext,
                                         @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("batchQueryFollowStatus", "param:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray gives null both for a missing key and for a non-array value such as
            // "userIDs":"101", and both end with code -1.
            final JSONArray userIDs = jsonObject.optJSONArray("userIDs");
            if (userIDs == null) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "userIDs is null";
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return JsonParser.toJson(resultData);
            }

            List<Long> uids = new ArrayList<>();
            // optLong turns an entry it cannot read as a number into 0, so [101,"x"] becomes [101,
            // 0]; an empty array still sends a request with an empty list once the network and
            // login checks pass.
            for (int i = 0; i < userIDs.length(); i++) {
                uids.add(userIDs.optLong(i));
            }

            // Checked against the application context, not the page's mContext.
            if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "batchQueryFollowStatus failure network is unavailable";
                String operateResultStr = JsonParser.toJson(resultData);
                if (callback != null) {
                    callback.invokeCallback("'" + operateResultStr + "'");
                }
                return operateResultStr;
            }

            // The request and the listener's result check both use LoginUtil.getUid(), so a
            // logged-out user is turned away before anything is sent.
            if (!LoginUtil.isLogined()) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "batchQueryFollowStatus failure user not login";
                String operateResultStr = JsonParser.toJson(resultData);
                if (callback != null) {
                    callback.invokeCallback("'" + operateResultStr + "'");
                }
                return operateResultStr;
            }

            // The listener is registered before the request goes out so it is already listening
            // when the result event arrives.
            final FollowStatusAnswerClient object = new FollowStatusAnswerClient(callback);
            CoreManager.removeClient(object);
            CoreManager.addClient(object);
            CoreManager.getCore(ISubscribeCore.class).queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uids);
            // The timeout is stored on the listener as well, because the listener cancels its own
            // copy when its result comes.
            queryFollowStatusTimeOutRunnable = object.mTimeOut = new Runnable() {
                @Override
                public void run() {
                    // The listener is unregistered before the failure is reported, the same step
                    // the result path takes before it answers.
                    CoreManager.removeClient(object);
                    ResultData resultData = new ResultData();
                    resultData.code = -1;
                    resultData.msg = "batchQueryFollowStatus failure,time out ";
                    String resultJson = JsonParser.toJson(resultData);
                    if (callback != null) {
                        callback.invokeCallback("'" + resultJson + "'");
                    }
                }
            };
            // 5000 ms: the timeout runs on the main looper unless the listener's result removes it
            // first.
            mHandler.postDelayed(queryFollowStatusTimeOutRunnable, 5000);
        } catch (Throwable e) {
            // A JSON parse error or a failure while registering or sending lands here with code -1
            // and the exception message.
            ResultData result = new ResultData();
            result.code = -1;
            result.msg = e == null ? "" : e.getMessage();
            String resultJson = JsonParser.toJson(result);
            if (callback != null) {
                callback.invokeCallback("'" + resultJson + "'");
            }
        }

        // Returned on the accepted path too; the real answer arrives later through the listener or
        // the timeout.
        return "";
    }


    /**
     * Same steps as batchQueryFollowStatus, with V2 in its messages; only its listener,
     * FollowStatusV2AnswerClient, differs, writing follow flags as 1 or 0.
     */
    @JsMethod(module = "data", methodName = "batchQueryFollowStatusV2",
            description = "批量查询关注状态，接口是否可用需要询问渠道负责人")
    public String batchQueryFollowStatusV2(@Param(type = ParamType.JSON_PARAM) String json,
                                           @Param(type = ParamType.CONTEXT) Context mContext,
                                           @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                                           @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("batchQueryFollowStatusV2", "param:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            final JSONArray userIDs = jsonObject.optJSONArray("userIDs");
            if (userIDs == null) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "userIDs is null";
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return JsonParser.toJson(resultData);
            }

            List<Long> uids = new ArrayList<>();
            for (int i = 0; i < userIDs.length(); i++) {
                uids.add(userIDs.optLong(i));
            }

            if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "batchQueryFollowStatusV2 failure network is unavailable";
                String operateResultStr = JsonParser.toJson(resultData);
                if (callback != null) {
                    callback.invokeCallback("'" + operateResultStr + "'");
                }
                return operateResultStr;
            }

            if (!LoginUtil.isLogined()) {
                ResultData resultData = new ResultData();
                resultData.code = -1;
                resultData.msg = "batchQueryFollowStatusV2 failure user not login";
                String operateResultStr = JsonParser.toJson(resultData);
                if (callback != null) {
                    callback.invokeCallback("'" + operateResultStr + "'");
                }
                return operateResultStr;
            }

            final FollowStatusV2AnswerClient object = new FollowStatusV2AnswerClient(callback);
            CoreManager.removeClient(object);
            CoreManager.addClient(object);
            CoreManager.getCore(ISubscribeCore.class).queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uids);
            // As in the first call, the listener keeps the timeout so its result can cancel it.
            queryFollowStatusTimeOutRunnable = object.mTimeOut = new Runnable() {
                @Override
                public void run() {
                    CoreManager.removeClient(object);
                    ResultData resultData = new ResultData();
                    resultData.code = -1;
                    resultData.msg = "batchQueryFollowStatusV2 failure,time out ";
                    String resultJson = JsonParser.toJson(resultData);
                    if (callback != null) {
                        callback.invokeCallback("'" + resultJson + "'");
                    }
                }
            };
            mHandler.postDelayed(queryFollowStatusTimeOutRunnable, 5000);
        } catch (Throwable e) {
            ResultData result = new ResultData();
            result.code = -1;
            result.msg = e == null ? "" : e.getMessage();
            String resultJson = JsonParser.toJson(result);
            if (callback != null) {
                callback.invokeCallback("'" + resultJson + "'");
            }
        }

        return "";
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /**
     * One-shot listener: it unregisters and cancels its timeout on the first result for the
     * logged-in user.
     */
    class FollowStatusAnswerClient implements EventCompat {

        /**
         * A null callback still lets the listener unregister and cancel its timeout; only nothing
         * is reported.
         */
        private final IApiModule.IJSCallback mCallback;
        private EventBinder mSniperEventBinder;
        /**
         * Set by batchQueryFollowStatus right after the request is sent; removeCallbacks uses it
         * to cancel that timeout.
         */
        private Runnable mTimeOut;

        FollowStatusAnswerClient(IApiModule.IJSCallback callback) {
            mCallback = callback;
        }

        @BusEvent(sync = true)
        public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
            // The event's getAnchorUid value is the one checked against the logged-in uid below.
            long uid = busEventArgs.getAnchorUid();

            // Sent as result data unchanged, with Boolean values.
            Map<Long, Boolean> friendList = busEventArgs.getFriendList();

            MLog.info("DataModule", "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
            // Only a result for the logged-in user answers; another uid's leaves the listener
            // waiting for its own result or its timeout.
            if (uid != 0 && uid == LoginUtil.getUid()) {
                CoreManager.removeClient(this);
                // Removing the pending timeout stops the time-out failure from following this
                // success; code 0 marks success.
                mHandler.removeCallbacks(mTimeOut);
                ResultData result = new ResultData();
                result.code = 0;
                result.data = friendList;
                if (mCallback != null) {
                    mCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
            }
        }

        @Override
        public void onEventBind() {
            // Built once per listener and reused; the binder's own compareAndSet stops a second
            // bind from subscribing twice.
            if (mSniperEventBinder == null) {
                mSniperEventBinder = new BatchQueryFollowStatus$FollowStatusAnswerClient$$EventBinder();
            }
            mSniperEventBinder.bindEvent(this);
        }


        @Override
        public void onEventUnBind() {
            // Does nothing when the listener was never bound.
            if (mSniperEventBinder != null) {
                mSniperEventBinder.unBindEvent();
            }
        }

    }

    /**
     * One-shot listener like FollowStatusAnswerClient that converts each flag to 1 or 0.
     */
    class FollowStatusV2AnswerClient implements EventCompat {

        private final IApiModule.IJSCallback mCallback;
        private EventBinder mSniperEventBinder;
        /**
         * Set by batchQueryFollowStatusV2 after the request is sent, for the same cancellation as
         * in the first listener.
         */
        private Runnable mTimeOut;

        FollowStatusV2AnswerClient(IApiModule.IJSCallback callback) {
            mCallback = callback;
        }

        @BusEvent(sync = true)
        public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
            long uid = busEventArgs.getAnchorUid();

            Map<Long, Boolean> followStates = busEventArgs.getFriendList();

            // A null map is treated as empty, so a matching result then gives code 0 with an empty
            // map instead of null data.
            if (followStates == null) {
                followStates = new HashMap<>();
            }

            // Built before the uid check; for example {101:true, 102:false} becomes {101:1,
            // 102:0}.
            Map<Long, Integer> friendList = new HashMap<>();
            for (Map.Entry<Long, Boolean> item : followStates.entrySet()) {
                if (item.getValue()) {
                    friendList.put(item.getKey(), 1);
                } else {
                    friendList.put(item.getKey(), 0);
                }
            }

            // Logs the Boolean map, not the converted one.
            MLog.info("DataModule", "FollowStatusV2AnswerClient onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + followStates);
            // Same rule as the first listener: only a non-zero uid equal to the logged-in user's
            // answers; any other result is ignored and the listener keeps waiting.
            if (uid != 0 && uid == LoginUtil.getUid()) {
                CoreManager.removeClient(this);
                // Cancels this call's timeout so the time-out failure is not sent after the
                // success.
                mHandler.removeCallbacks(mTimeOut);
                ResultData result = new ResultData();
                result.code = 0;
                result.data = friendList;
                if (mCallback != null) {
                    mCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
            }
        }

        @Override
        public void onEventBind() {
            // Same lazy binder creation as the first listener, using the V2 binder.
            if (mSniperEventBinder == null) {
                mSniperEventBinder = new BatchQueryFollowStatus$FollowStatusV2AnswerClient$$EventBinder();
            }
            mSniperEventBinder.bindEvent(this);
        }


        @Override
        public void onEventUnBind() {
            // Does nothing when the listener was never bound.
            if (mSniperEventBinder != null) {
                mSniperEventBinder.unBindEvent();
            }
        }

    }

}
