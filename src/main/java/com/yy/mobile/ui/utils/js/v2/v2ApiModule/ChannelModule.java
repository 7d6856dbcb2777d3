/*
 * Bridges a web page's JavaScript to the live channel core. The page calls named methods to join
 * or leave a channel, switch voice, join the mic queue and query channel or mic state. It gets
 * events back through IDataCallback as named callbacks such as errorInfo, subChannelChanged,
 * maiXuChanged and micStateChanged. Joining subscribes handlers on the default app bus and on a
 * private bus used for SDK wrapper events, many of them filtered by the top sid of that join, and
 * then asks the link core to join unless it is already in that channel. All subscriptions sit in
 * one CompositeDisposable that each join replaces; unbinding clears it and then leaves the joined
 * channel if it is still the current one.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;
import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_requestFinishActivity_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocol;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusChangeEventArgsWrapper;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusOperFailedEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs;
import com.yy.mobile.ui.webactivity.webviewbussiness.IAlertDialogCallBack;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basechannel.SessMultiKick;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.IMediaCore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelModule extends BaseApiModule {

    /**
     * Subscriptions of the latest join. Each doJoinChannel replaces it, and unbinding clears it
     * and sets it to null, so it is null before the first join.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Static bus shared by every ChannelModule instance. Each join passes it to
     * LiveProtocol.initEventHandler, and the SDK wrapper handlers (mic operation failure, join
     * timeout, kick-offs, mic status changes) register on it instead of on the default bus.
     */
    private static RxBus rxBus = RxBus.create(128, "JavascriptAPI");

    public interface Methods {
    }

    public interface JSCallbacks {
    }

    /**
     * Set only by control-mic events of the joined top channel; onMicStateChanged reports
     * maixuState 0 while it is true and 1 otherwise.
     */
    public boolean isMute = false;

    /**
     * Receiver of all page events. The no-argument constructor leaves it null, and then
     * doJSCallback and the handlers that check it drop their events.
     */
    public IDataCallback mCallback;

    /**
     * Last channel info taken from updateCurrentChannelInfo events, for any channel, or from
     * mic-disable events of the joined channel; joinMaixu reads its isDisableMic flag.
     */
    public ChannelInfo mCurrentChannelInfo;

    /**
     * Implemented by the page host. invokeJSCallback delivers a named event with a JSON payload,
     * and showDialog shows a prompt whose buttons call back through IAlertDialogCallBack.
     */
    public interface IDataCallback {
        void invokeJSCallback(String method, JSONObject data);
        void showDialog(String desc,IAlertDialogCallBack callBack);
    }

    public ChannelModule() {}

    public ChannelModule(IDataCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public String moduleName() {
        return "channel";
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {
        // Unsubscribing first means that events raised by the leave autoLeaveChannel may start no
        // longer reach this module's handlers.
        unSubscribeChannelEvents();
        autoLeaveChannel();
    }

    @Override
    public Context getContext() {
        return null;
    }

    public IApiModule.IApiMethod switchVoice = new IApiModule.IApiMethod() {

        @Override
        public String methodName() {
            return "switchVoice";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context activity) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("ChannelModule", "switchVoice param = " + param);
            try {
                // {"enable":"0"}
                if (param != null) {
                    // Example: {"enable":"0"} calls switchVoice(false), and any other non-empty
                    // value such as "1" calls switchVoice(true). An empty or missing "enable"
                    // returns "param error", and malformed JSON ends in the catch, which returns
                    // "error". The "ok" reply is returned even when no media core is available.
                    JSONObject jsonParams = new JSONObject(param);
                    String enable = jsonParams.optString("enable");
                    if (!TextUtils.isEmpty(enable)) {
                        IMediaCore core = ICoreManagerBase.getMediaCore();
                        if(core != null){
                            core.switchVoice(!enable.equals("0"));
                        }
                        return JsonParser.toJson("ok");
                    } else {
                        return JsonParser.toJson("param error");
                    }
                }
            } catch (Throwable e) {
                MLog.error("ChannelModule", "switchVoice error=" + e);
                return JsonParser.toJson("error");
            }

            // Reached only when param is null. Only on this path is the error also sent to the
            // callback, wrapped in single quotes.
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson("error") + "'");
            }

            return JsonParser.toJson("error");
        }

    };

    public IApiModule.IApiMethod getChannelInfo = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "getChannelInfo";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            // The subsid is sent as a string inside single quotes, the form the JS side evaluates,
            // for example '{"subsid":"123"}'.
            // Outside a channel the link core has no current channel info and the subsid is empty.
            String data = String.format(Locale.CHINA, "'{\"subsid\":\"%s\"}'", channelInfo != null ? channelInfo.subSid + "" : "");
            if (callback != null) {
                callback.invokeCallback(data);
            }
            return data;
        }
    };

    public IApiModule.IApiMethod joinMaixu = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "joinMaixu";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {

            // When the last known channel info disables the mic, the page gets errorInfo with code
            // 2. The queue join request and the code 0 reply follow in either case.
            if (null != mCurrentChannelInfo && mCurrentChannelInfo.isDisableMic) {
                doJSCallback("errorInfo", newJSErrorObject(2, "当前模式不能说话"));
            }

            ICoreManagerBase.getChannelLinkCore().sessMicJoinReq();
            // newJSResponseString(0, "") gives '{"code":0,"message":""}', the same reply that
            // openMic, closeMic and leaveChannel send.
            callback.invokeCallback(newJSResponseString(0, ""));
            return null;
        }
    };

    public IApiModule.IApiMethod openMic = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "openMic";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            doOpenMic();
            callback.invokeCallback(newJSResponseString(0, ""));
            return null;
        }
    };

    public IApiModule.IApiMethod closeMic = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "closeMic";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            doCloseMic();
            callback.invokeCallback(newJSResponseString(0, ""));
            return null;
        }
    };

    public IApiModule.IApiMethod getMicStateTime = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "getMicStateTime";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            // The state is not returned here. It reaches the page as a micStateChanged event built
            // from the core's current top-mic interval, so the callback argument goes unused.
            onMicStateChanged();
            return null;
        }
    };

    public IApiModule.IApiMethod joinChannel = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "joinChannel";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            MLog.debug("ChannelModule", "method=%s,param=%s", methodName() ,args);
            String param = args;
            // Example: {"sid":"123","subsid":"456"} joins top channel 123, sub channel 456; a
            // missing or non-numeric value becomes 0 through string2long's default. Malformed JSON
            // is only logged, and no reply is sent to the callback on any path.
            if(!TextUtils.isEmpty(param)) {
                try {
                    JSONObject object = new JSONObject(param);
                    long sid = StringUtils.string2long(object.optString("sid"), 0);
                    long subSid = StringUtils.string2long(object.optString("subsid"), 0);
                    doJoinChannel(sid, subSid);
                } catch (JSONException e) {
                    MLog.debug("ChannelModule", "%s", e.getMessage());
                }
            }
            return null;
        }
    };

    public IApiModule.IApiMethod leaveChannel = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "leaveChannel";
        }

        @Override
        public String invoke(String args, IApiModule.IJSCallback callback, Context activity) {
            doLeaveChannel();
            callback.invokeCallback(newJSResponseString(0, ""));
            return null;
        }
    };

    /**
     * Builds the code and message object used for errorInfo events and, through
     * newJSResponseString, for method replies. Codes used: 1 for join errors and join timeout, 2
     * for a disabled mic or a failed mic queue add, 3 for a failed mic operation, 4 for info
     * showing another top channel, 5 for kick-off notifications, 6 for an auth kick-off, 7 for a
     * multi-kick response.
     */
    public JSONObject newJSErrorObject(int code, String message) {
        JSONObject data = new JSONObject();

        try {
            data.put("code", code);
            data.put("message", message);
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * Top sid of the last join, set in subscribeChannelEvents. While it is 0 the module has not
     * joined, and autoLeaveChannel does nothing.
     */
    private long mCurrentChannelTopSid = 0;

    /**
     * Runs on unbind and on a requestFinishActivity event. It releases the LiveProtocol instance
     * and leaves only when the core's current channel still has the top sid this module joined.
     * Example: joined 100 but now in 200 gives a release only, with no leave.
     */
    public void autoLeaveChannel() {
        if(mCurrentChannelTopSid > 0) {
            LiveProtocol.Factory.get().release();
            ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            if(info != null && info.topSid == mCurrentChannelTopSid) {
                doLeaveChannel();
            }
        }
    }

    public String newJSResponseString(int code, String message) {
        // Wraps the object's JSON text in single quotes, the same quoted form getChannelInfo
        // returns.
        return String.format("'%s'", newJSErrorObject(code, message).toString());
    }

    //start: 监听频道消息
    private void subscribeChannelEvents(final long topSid, final long subSid) {
        // The private bus is passed to LiveProtocol's event handler setup on every join, and the
        // SDK wrapper handlers below register on that same bus.
        LiveProtocol.Factory.get().initEventHandler(rxBus);
        mCurrentChannelTopSid = topSid;
        // Clearing the previous join's subscriptions before building a new set keeps a second join
        // from doubling every handler. The handlers capture topSid and subSid, so each set reacts
        // to the ids of its own join.
        if(mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mCompositeDisposable=new CompositeDisposable();
        Disposable iWebViewClientRequestFinishActivity_eventArgsDisposable = RxBus.getDefault().register(IWebViewClient_requestFinishActivity_EventArgs.class)
                .subscribe(new Consumer<IWebViewClient_requestFinishActivity_EventArgs>() {
                    @Override
                    public void accept(IWebViewClient_requestFinishActivity_EventArgs iWebViewClient_requestFinishActivity_eventArgs) throws Exception {
                        autoLeaveChannel();
                    }
                }, RxUtils.errorConsumer("ChannelModule"));
        // Forwards successful joins of the joined top channel as subChannelChanged, with both ids
        // as strings, for example {"sid":"100","subsid":"200"}.
        Disposable iChannelLinkClient_onJoinChannelSuccess_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .filter(new Predicate<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                    @Override
                    public boolean test(IChannelLinkClient_onJoinChannelSuccess_EventArgs iChannelLinkClient_onJoinChannelSuccess_eventArgs) throws Exception {
                        ChannelInfo info = iChannelLinkClient_onJoinChannelSuccess_eventArgs.getInfo();
                        return info != null && info.topSid == topSid;
                    }
                })
                .subscribe(new Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_onJoinChannelSuccess_EventArgs iChannelLinkClient_onJoinChannelSuccess_eventArgs) throws Exception {
                        ChannelInfo info = iChannelLinkClient_onJoinChannelSuccess_eventArgs.getInfo();
                        if(mCallback != null && info != null) {
                            JSONObject data = new JSONObject();
                            data.put("sid", String.valueOf(info.topSid));
                            data.put("subsid", String.valueOf(info.subSid));
                            mCallback.invokeJSCallback("subChannelChanged", data);
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));

        // Leaving the joined top channel triggers a mic state report that uses the core's current
        // top-mic interval.
        Disposable iChannelLinkClient_leaveCurrentChannel_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class)
                .subscribe(new Consumer<IChannelLinkClient_leaveCurrentChannel_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_leaveCurrentChannel_EventArgs iChannelLinkClient_leaveCurrentChannel_eventArgs) throws Exception {
                        ChannelInfo info = iChannelLinkClient_leaveCurrentChannel_eventArgs.getInfo();
                        if(info != null && info.topSid == topSid) {
                            onMicStateChanged();
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));
        // A join-exist event for the joined top channel that carries a non-null error is reported
        // as errorInfo code 1 with the error's message.
        Disposable iChannelLinkClient_onRequestJoinChannelExist_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class)
                .filter(new Predicate<IChannelLinkClient_onRequestJoinChannelExist_EventArgs>() {
                    @Override
                    public boolean test(IChannelLinkClient_onRequestJoinChannelExist_EventArgs iChannelLinkClient_onRequestJoinChannelExist_eventArgs) throws Exception {
                        ChannelInfo channelInfo = iChannelLinkClient_onRequestJoinChannelExist_eventArgs.getChannelInfo();
                        return channelInfo != null && channelInfo.topSid == topSid;
                    }
                })
                .subscribe(new Consumer<IChannelLinkClient_onRequestJoinChannelExist_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_onRequestJoinChannelExist_EventArgs iChannelLinkClient_onRequestJoinChannelExist_eventArgs) throws Exception {
                        if (null != iChannelLinkClient_onRequestJoinChannelExist_eventArgs.getError()) {
                            CoreError error = iChannelLinkClient_onRequestJoinChannelExist_eventArgs.getError();
                            if (null != mCallback) {
                                mCallback.invokeJSCallback("errorInfo", newJSErrorObject(1, error.message));
                            }
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));

        // Unlike the join-exist handler, this one has no top-sid filter, so a join error for any
        // channel with a non-null error can reach the page as code 1.
        Disposable iChannelLinkClient_onRequestJoinChannelError_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class)
                .subscribe(new Consumer<IChannelLinkClient_onRequestJoinChannelError_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_onRequestJoinChannelError_EventArgs iChannelLinkClient_onRequestJoinChannelError_eventArgs) throws Exception {
                        CoreError error = iChannelLinkClient_onRequestJoinChannelError_eventArgs.getError();
                        if (null == error) {
                            return;
                        }
                        // error code 19 is not reported to the page
                        if (error.code != 19) {
                            doJSCallback("errorInfo", newJSErrorObject(1, error.message));
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));

        // Every mic queue update, for any channel, becomes maiXuChanged. For example the queue [5,
        // 7] gives {"uidlist":[{"uid":"5"},{"uid":"7"}]}, and a null list sends nothing.
        Disposable iChannelLinkClient_updateCurrentChannelMicQueue_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class)
                .subscribe(new Consumer<IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs iChannelLinkClient_updateCurrentChannelMicQueue_eventArgs) throws Exception {
                        if (null != mCallback) {
                            List<Long> micList = iChannelLinkClient_updateCurrentChannelMicQueue_eventArgs.getMicList();
                            if (null != micList) {
                                JSONArray jsonMicList = new JSONArray();
                                for (Long uid : micList) {
                                    JSONObject data = new JSONObject();
                                    data.put("uid", String.valueOf(uid));
                                    jsonMicList.put(data);
                                }

                                JSONObject data = new JSONObject();
                                data.put("uidlist", jsonMicList);
                                mCallback.invokeJSCallback("maiXuChanged", data);
                            }
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));
        Disposable iChannelLinkClient_updateCurrentChannelInfo_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class)
                .subscribe(new Consumer<IChannelLinkClient_updateCurrentChannelInfo_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_updateCurrentChannelInfo_EventArgs iChannelLinkClient_updateCurrentChannelInfo_eventArgs) throws Exception {
                        ChannelInfo channelInfo = iChannelLinkClient_updateCurrentChannelInfo_eventArgs.getChannelInfo();
                        if (null == channelInfo) {
                            return;
                        }
                        // Stored before the checks, so joinMaixu sees the latest info even when it
                        // belongs to another top channel.
                        mCurrentChannelInfo = channelInfo;
                        // Example with a join of 100/200: info 100/300 sends subChannelChanged
                        // {"sid":"100","subsid":"300"}, info 100/200 sends nothing, and info
                        // 101/anything sends errorInfo code 4. The compare uses the subsid given
                        // at join, so after a move to 300 each later 100/300 update sends
                        // subChannelChanged again.
                        if (channelInfo.topSid == topSid && channelInfo.subSid != subSid) {
                            JSONObject data = new JSONObject();
                            data.put("sid", String.valueOf(channelInfo.topSid));
                            data.put("subsid", String.valueOf(channelInfo.subSid));
                            doJSCallback("subChannelChanged", data);
                        } else if (channelInfo.topSid != topSid) {
                            doJSCallback("errorInfo", newJSErrorObject(4, "进入了其他频道"));
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));
        Disposable iChannelMicStateClient_channelMicStateControlMic_eventArgsDisposable = RxBus.getDefault().register(IChannelMicStateClient_channelMicStateControlMic_EventArgs.class)
                .subscribe(new Consumer<IChannelMicStateClient_channelMicStateControlMic_EventArgs>() {
                    @Override
                    public void accept(IChannelMicStateClient_channelMicStateControlMic_EventArgs iChannelMicStateClient_channelMicStateControlMic_eventArgs) throws Exception {
                        ChannelInfo channelInfo = iChannelMicStateClient_channelMicStateControlMic_eventArgs.getChannelInfo();
                        if (channelInfo != null && channelInfo.topSid == topSid) {
                            // isMute is updated before the report, so the micStateChanged event
                            // carries the new maixuState together with the event's time.
                            isMute = iChannelMicStateClient_channelMicStateControlMic_eventArgs.getIsControlMicMic();
                            onMicStateChanged(iChannelMicStateClient_channelMicStateControlMic_eventArgs.getTime());
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));

        Disposable iChannelMicStateClient_channelMicStateDisable_eventArgsDisposable = RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDisable_EventArgs.class)
                .subscribe(new Consumer<IChannelMicStateClient_channelMicStateDisable_EventArgs>() {
                    @Override
                    public void accept(IChannelMicStateClient_channelMicStateDisable_EventArgs iChannelMicStateClient_channelMicStateDisable_eventArgs) throws Exception {
                        ChannelInfo channelInfo = iChannelMicStateClient_channelMicStateDisable_eventArgs.getChannelInfo();
                        if (channelInfo != null && channelInfo.topSid == topSid) {
                            // Only stores the info, whose isDisableMic flag joinMaixu checks
                            // later.
                            mCurrentChannelInfo = channelInfo;
                        }
                    }
                }, RxUtils.errorConsumer("ChannelModule"));

        // A failed add to the mic queue in the joined top channel becomes errorInfo code 2.
        Disposable iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgsDisposabe = RxBus.getDefault().register(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs.class)
                .filter(new Predicate<IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs>() {
                    @Override
                    public boolean test(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgs) throws Exception {
                        return iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgs.getChannelInfo()!=null && iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgs.getChannelInfo().topSid==topSid;
                    }
                })
                .subscribe(new Consumer<IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs>() {
            @Override
            public void accept(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgs) throws Exception {
                if (null != mCallback) {
                    mCallback.invokeJSCallback("errorInfo", newJSErrorObject(2, "加入麦序失败"));
                }
            }
        },RxUtils.errorConsumer("ChannelModule"));
        // A mic turn change in the joined channel reports mic state with the event's time instead
        // of the core's interval.
        Disposable iChannelMicStateClient_channelMicStateMicTurnDisposable = RxBus.getDefault().register(IChannelMicStateClient_channelMicStateMicTurn_EventArgs.class)
                .subscribe(new Consumer<IChannelMicStateClient_channelMicStateMicTurn_EventArgs>() {
                    @Override
                    public void accept(IChannelMicStateClient_channelMicStateMicTurn_EventArgs iChannelMicStateClient_channelMicStateMicTurn_eventArgs) throws Exception {
                        ChannelInfo channelInfo = iChannelMicStateClient_channelMicStateMicTurn_eventArgs.getChannelInfo();
                        if (channelInfo != null && channelInfo.topSid==topSid) {
                            onMicStateChanged(iChannelMicStateClient_channelMicStateMicTurn_eventArgs.getTime());
                        }
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        // Auth kick-offs are not tied to a channel and each one sends errorInfo code 6.
        Disposable iAuthClient_onKickOff_eventArgsDisposable = RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class)
                .subscribe(new Consumer<IAuthClient_onKickOff_EventArgs>() {
                    @Override
                    public void accept(IAuthClient_onKickOff_EventArgs iAuthClient_onKickOff_eventArgs) throws Exception {
                        doJSCallback("errorInfo", newJSErrorObject(6, "在另一台终端登录"));
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        // Confirming the multi-kick prompt calls joinChannelByKickMulti with the kick's top sid
        // and sub sid 0. Declining leaves the current channel, and the middle button does nothing.
        // No prompt appears while mCallback is null.
        Disposable iChannelLinkClient_onCurrentMultiKick_eventArgsDisposable = RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class)
                .subscribe(new Consumer<IChannelLinkClient_onCurrentMultiKick_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_onCurrentMultiKick_EventArgs iChannelLinkClient_onCurrentMultiKick_eventArgs) throws Exception {
                        if (null != mCallback) {
                            final SessMultiKick kick = iChannelLinkClient_onCurrentMultiKick_eventArgs.getKick();
                            mCallback.showDialog("你在其他设备上已登录频道，是否确认手机端进入频道，并将其他设备踢出频道？",new IAlertDialogCallBack() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    MLog.info("ChannelModule", "onCurrentMultiKick onOk et.sid = ");
                                    ICoreManagerBase.getChannelLinkCore().joinChannelByKickMulti(kick.getTopSid(), 0, kick, "3", null);
                                }

                                @Override
                                public void onMiddleButtonClicked() {

                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                    MLog.debug("ChannelModule", "onNegativeButtonClicked");
                                    //二次登录，退出频道
                                    doLeaveChannel();
                                }
                            });
                        }
                    }
                },RxUtils.errorConsumer("ChannelModule"));


        //sdkWrap event
        Disposable iChannelMicStateClient_MicStatusOperFailedEventArgsDisposable=rxBus.register(MicStatusOperFailedEventArgs.class)
                .subscribe(new Consumer<MicStatusOperFailedEventArgs>() {
                    // Mic operation failures from the SDK wrapper send errorInfo code 3 with an
                    // empty message, whatever channel they concern.
                    @Override
                    public void accept(MicStatusOperFailedEventArgs event) throws Exception {
                        doJSCallback("errorInfo", newJSErrorObject(3, ""));
                    }
                },RxUtils.errorConsumer("ChannelModule"));

        //sdkWrap event
        Disposable iChannelLinkClient_joinTimeoutAdapterDisposable = rxBus.register(JoinTimeoutEventArgs.class)
                .subscribe(new Consumer<JoinTimeoutEventArgs>() {
                    @Override
                    public void accept(JoinTimeoutEventArgs unused) throws Exception {
                        // A join timeout sends code 1 with an empty message, the same code as join
                        // errors.
                        doJSCallback("errorInfo", newJSErrorObject(1, ""));
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        //sdkWrap event
        Disposable iChannelLinkClient_multiKickOffNotifyEventArgsDisposable = rxBus.register(MultiKickOffNotifyEventArgs.class)
                .subscribe(new Consumer<MultiKickOffNotifyEventArgs>() {
                    @Override
                    public void accept(MultiKickOffNotifyEventArgs e) throws Exception {
                        // Only multi-kick notifications for the joined top sid are reported, as
                        // code 5. The multi-kick response handler below sends code 7 without any
                        // sid check.
                        if(e.getTopSid() == topSid) {
                            doJSCallback("errorInfo", newJSErrorObject(5, "被其他频道挤出"));
                        }
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        //sdkWrap event
        Disposable iChannelLinkClient_multiKickOffResEventArgsDisposable = rxBus.register(MultiKickOffResEventArgs.class)
                .subscribe(new Consumer<MultiKickOffResEventArgs>() {
                    @Override
                    public void accept(MultiKickOffResEventArgs unused) throws Exception {
                        doJSCallback("errorInfo", newJSErrorObject(7, "已经进入了其他频道"));
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        //sdkWrap event
        Disposable iChannelLinkClient_kickOffNotifyEventArgsDisposable = rxBus.register(KickOffnotifyEventArgs.class)
                .subscribe(new Consumer<KickOffnotifyEventArgs>() {
                    @Override
                    public void accept(KickOffnotifyEventArgs unused) throws Exception {
                        // Kick-off notifications send code 5 without a channel check, the same
                        // code as a matching multi-kick notification.
                        doJSCallback("errorInfo", newJSErrorObject(5, "已经被踢出频道"));
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        //sdkWrap event
        Disposable iChannelMicStateClient_micStateTimeoutAdapterDisposable = rxBus.register(MicStatusChangeEventArgsWrapper.class)
                .subscribe(new Consumer<MicStatusChangeEventArgsWrapper>() {
                    @Override
                    public void accept(MicStatusChangeEventArgsWrapper e) throws Exception {
                        MicStatusChangeEventArgs event = e.getArgs();

                        // 9: mic timeout event
                        if(event.getmMicEvtType() == 9) {
                            // The cast relies on type 9 events being MicStatusTimeoutEventArgs. A
                            // timeout for the logged-in uid reports mic state with time 0, and
                            // timeouts for other uids are ignored.
                            MicStatusTimeoutEventArgs data = (MicStatusTimeoutEventArgs)event;
                            if(data.getUid() == LoginUtil.getUid()) {
                                onMicStateChanged(0);
                            }
                        }
                    }
                },RxUtils.errorConsumer("ChannelModule"));
        // Keeping every disposable in one composite lets the clear in the next join, or in
        // unSubscribeChannelEvents, end all these subscriptions at once.
        mCompositeDisposable.addAll(
                iWebViewClientRequestFinishActivity_eventArgsDisposable,
                iChannelLinkClient_onJoinChannelSuccess_eventArgsDisposable,
                iChannelLinkClient_leaveCurrentChannel_eventArgsDisposable,
                iChannelLinkClient_onRequestJoinChannelExist_eventArgsDisposable,
                iChannelLinkClient_onRequestJoinChannelError_eventArgsDisposable,
                iChannelLinkClient_updateCurrentChannelMicQueue_eventArgsDisposable,
                iChannelLinkClient_updateCurrentChannelInfo_eventArgsDisposable,
                iChannelMicStateClient_channelMicStateControlMic_eventArgsDisposable,
                iChannelMicStateClient_channelMicStateDisable_eventArgsDisposable,
                iChannelMicStateClient_channelMicaddMicOperaFailed_eventArgsDisposabe,
                iChannelMicStateClient_channelMicStateMicTurnDisposable,
                iAuthClient_onKickOff_eventArgsDisposable,
                iChannelLinkClient_onCurrentMultiKick_eventArgsDisposable,
                iChannelMicStateClient_MicStatusOperFailedEventArgsDisposable,
                iChannelLinkClient_joinTimeoutAdapterDisposable,
                iChannelLinkClient_multiKickOffNotifyEventArgsDisposable,
                iChannelLinkClient_multiKickOffResEventArgsDisposable,
                iChannelLinkClient_kickOffNotifyEventArgsDisposable,
                iChannelMicStateClient_micStateTimeoutAdapterDisposable

        );

    }
    private void unSubscribeChannelEvents() {
        if(mCompositeDisposable != null) {
            // Unlike the clear at the start of subscribeChannelEvents, this also drops the
            // composite, so a later join builds a fresh one.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    //end: 监听频道消息

    public void doLeaveChannel() {
        // Leaves whatever channel the link core is in, not only the one this module joined;
        // autoLeaveChannel is the caller that adds that check.
        ICoreManagerBase.getCore(IChannelLinkCore.class).leaveChannel();
    }

    public void doJoinChannel(long sid, long subsid) {
        // Subscribing before the join request lets the handlers see events the join produces. The
        // join is skipped when the core is already in the same top and sub channel, so joining
        // 100/200 while in 100/200 only resets the subscriptions.
        subscribeChannelEvents(sid, subsid);
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if(info == null || info.topSid != sid || info.subSid != subsid) {
            ICoreManagerBase.getChannelLinkCore().joinChannel(sid, subsid, "", null);
        }
    }

    public void doOpenMic() {

    }

    public void doCloseMic() {

    }

    public void doJSCallback(String method, JSONObject args) {
        // Events are dropped when no callback was given.
        if (null != mCallback) {
            mCallback.invokeJSCallback(method, args);
        }
    }

    public void onMicStateChanged() {
        // Uses the core's current top-mic interval as the reported time.
        onMicStateChanged(ICoreManagerBase.getChannelLinkCore().getTopMicIntervall());
    }

    /**
     * Example: isMute false, top mic id 555 and time 30 give {"maixuState":1,"maixuTime":30}. With
     * a top id of 0, maixuTime is 0 whatever time is passed.
     */
    public void onMicStateChanged(long time) {
        long uid = LoginUtil.getUid();
        long top = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        boolean isEmpty = top == 0;
        int state = isMute ? 0 : 1;
        JSONObject data = new JSONObject();
        try {
            data.put("maixuState", state);
            data.put("maixuTime", isEmpty ? 0 : time);
        } catch (JSONException e) {

        }
        doJSCallback("micStateChanged", data);

        // doOpenMic runs only when the state is 1, the logged-in uid is the top mic id and the
        // core reports the mic not open. Every other case runs doCloseMic, including when the mic
        // is already open.
        if(state == 1 && top == uid && !ICoreManagerBase.getChannelLinkCore().isOpenMic()) {
            doOpenMic();
        } else {
            doCloseMic();
        }
    }
}
