/*
 * Sends report requests over the ent protocol channel, relays their responses on RxBus, and
 * uploads evidence screenshots as HTTP multipart posts. The constructor registers the core with
 * the core manager and registers the report protocols so that report responses can be recognised.
 * onReceive keeps only report responses and posts their code and extendInfo as a report event.
 * Screenshot upload comes in two forms: uploadScreenshot posts success or failure events tagged
 * with the caller's context string, while uploadScreenShotFlowableRx wraps the same request in a
 * Single. Both count an upload as successful only when the reply has result 0 and a non-empty
 * data.url.
 */
package com.yy.mobile.ui.report;

import android.text.TextUtils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.report.IReportCore;
import com.yymobile.core.report.ReportProtocol;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

@DartsRegister(dependent = IReportCore.class)
public class ReportCoreImpl extends AbstractBaseCore implements EventCompat, IReportCore {

	/**
	 * Created on the first bind and reused after that; unbinding is skipped if no bind ever
	 * happened.
	 */
	private EventBinder mReportCoreImplSniperEventBinder;

	@Override
	public void onEventBind() {
		super.onEventBind();
		if (mReportCoreImplSniperEventBinder == null) {
			mReportCoreImplSniperEventBinder = new ReportCoreImpl$$EventBinder();
		}
		mReportCoreImplSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mReportCoreImplSniperEventBinder != null) {
			mReportCoreImplSniperEventBinder.unBindEvent();
		}
	}

	public ReportCoreImpl() {
		ICoreManagerBase.addClient(this);
		ReportProtocol.registerProtocols();
	}

	/**
	 * Builds one ReportReq with the numeric arguments converted through Uint32.toUInt. The reply
	 * does not come back from this call; it arrives later through onReceive.
	 */
	public void sendReport(int type, long chid, int style, long suid, String content,
						    String extParUrlEncoder, String extProductorParm, Map<String, String> extendInfo) {
		ReportProtocol.ReportReq req = new ReportProtocol.ReportReq();
		req.type = Uint32.toUInt(type);
		req.chid = Uint32.toUInt(chid);
		req.style = Uint32.toUInt(style);
		req.suid = Uint32.toUInt(suid);
		// A null argument skips the assignment, so that request field keeps its default instead of
		// being set to null.
		if (content != null) {
			req.content = content;
		}
		if (extParUrlEncoder != null) {
			req.extParUrlEncoder = extParUrlEncoder;
		}
		if (extProductorParm != null) {
			req.extProductorParm = extProductorParm;
		}
		if (extendInfo != null) {
			req.extendInfo = extendInfo;
		}
        MLog.info("ReportCoreImpl", "sendReport %s", req);
		sendEntRequest(req);
	}

    //------------------------------------------命令响应-----------------------------------------------
    @BusEvent
    public void onReceive(IEntClient_onReceive_EventArgs busEventArgs) {
        IEntProtocol entProtocol = busEventArgs.getProtocol();
        // Both the max type and the min type must match; any other ent protocol passes through
        // untouched.
        if (ReportProtocol.MsgMaxType.ACTIVITY_MAX.equals(entProtocol.getMaxType())
            && ReportProtocol.ReportResp.sMinType.equals(entProtocol.getMinType())) {
            this.onReportRespond((ReportProtocol.ReportResp) entProtocol);
        }
    }

    /**
     * 举报命令响应处理
     *
     * @param entProtocol
     */
    private void onReportRespond(ReportProtocol.ReportResp entProtocol) {
        // The code and extendInfo are forwarded unchanged, and subscribers decide what the code
        // means.
        int code = entProtocol.code;
        Map<String, String> data = entProtocol.extendInfo;
        RxBus.getDefault().post(new IReportClient_onReport_EventArgs(code, data));
    }
    //------------------------------------------命令响应-----------------------------------------------

    /**
     * 将举报的证据截图发送到 http 服务器
     */
    @Override
    public void uploadScreenshot(String filepath, int style, String title, String context) {
        // An empty path or a missing file posts the failure event straight away on the calling
        // thread, and no request is made.
        if (TextUtils.isEmpty(filepath)) {
            MLog.info("ReportCoreImpl","[uploadScreenshot TextUtils.isEmpty(filepath)]");
            RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(context));
            return;
        }
        File mScreenShot = new File(filepath);
        if (!mScreenShot.exists()) {
            MLog.info("ReportCoreImpl","[uploadScreenshot !mScreenShot.exists()]");
            RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(context));
            return;
        }

        String url = LinkUriProvider.REPORT_PIC_UPLOAD;
        String bucketName = "fansorder";
        // Token and uid are read at call time, so the upload carries the login state from that
        // moment; the uid is turned into a string by concatenation.
        String token = LoginProtocol.Factory.get().getWebToken();
        String uid = "" + LoginUtil.getUid();
        ResponseListener<String> successListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("ReportCoreImpl", "uploadScreenshot upload pic success:" + response);
                }
                // optInt returns 0 when "result" is absent, so such a reply goes on to read
                // "data". getJSONObject throws if "data" is missing, and the catch posts a
                // failure. For example, {"result":0,"data":{"url":"u"}} succeeds, while
                // {"result":1} fails.
                try {
                    JSONObject jResult = new JSONObject(response);
                    int result = jResult.optInt("result");

                    if (result == 0) {
                        JSONObject jData = jResult.getJSONObject("data");
                        if(jData.has("url")) {
                            // This local url shadows the upload endpoint above; it holds the
                            // stored image address from the reply.
                            String url = jData.getString("url");
                            if(!TextUtils.isEmpty(url)) {
                                RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs(url, style, title, context));
                                return;
                            }
                        }
                    }
                    MLog.info("ReportCoreImpl","[uploadScreenshot.IReportUploadClient_onUploadFail_EventArgs]");
                    RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(context));
                } catch (Exception e) {
                    MLog.info("ReportCoreImpl","[uploadScreenshot.Exception IReportUploadClient_onUploadFail_EventArgs]");
                    RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(context));
                    MLog.error("ReportCoreImpl", e);
                }
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(ReportCoreImpl.class, "upload pic fail");
                }
                RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs(context));
            }
        };

        // The file is sent under the "photoUrl" field with the name "upload.jpg", whatever the
        // real file is called.
        RequestParam params = new DefaultRequestParam();
        params.put("bucketName", bucketName);
        params.put("uid", uid);
        params.put("token", token);
        params.put("photoUrl", new RequestParam.FileWrapper(mScreenShot, "upload.jpg"));
        RequestManager.instance().submitMultipartPostRequest(url, params, successListener, errorListener, true);
    }

    /**
     * Nothing runs until subscription, and each subscriber triggers its own validation and upload.
     * The Single emits UploadResult(url, title, style) or an error: an Exception for an empty path
     * or missing file, the RequestError on HTTP failure, or the parsing exception.
     */
    public Single<UploadResult> uploadScreenShotFlowableRx(String filepath, int style, String title) {

        return Single.create(new SingleOnSubscribe<UploadResult>() {
            @Override
            public void subscribe(final SingleEmitter<UploadResult> emitter) throws Exception {
                // Validation runs inside subscribe, so failures reach the subscriber through
                // onError instead of being thrown to the caller.
                if (TextUtils.isEmpty(filepath)) {
                    MLog.info("ReportCoreImpl","[uploadScreenshot TextUtils.isEmpty(filepath)]");
                    emitter.onError(new Exception("TextUtils.isEmpty(filepath)"));
                    return;
                }
                File mScreenShot = new File(filepath);
                if (!mScreenShot.exists()) {
                    MLog.info("ReportCoreImpl","[uploadScreenshot !mScreenShot.exists()]");
                    emitter.onError(new Exception("!mScreenShot.exists()"));
                    return;
                }

                String url = LinkUriProvider.REPORT_PIC_UPLOAD;
                String bucketName = "fansorder";
                String token = LoginProtocol.Factory.get().getWebToken();
                String uid = "" + LoginUtil.getUid();
                ResponseListener<String> successListener = new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("ReportCoreImpl", "uploadScreenshot upload pic success:" + response);
                        }
                        try {
                            JSONObject jResult = new JSONObject(response);
                            int result = jResult.optInt("result");

                            if (result == 0) {
                                JSONObject jData = jResult.getJSONObject("data");
                                if(jData.has("url")) {
                                    String url = jData.getString("url");
                                    if(!TextUtils.isEmpty(url)) {
                                        // UploadResult takes url, title, style, an argument order
                                        // that differs from the event posted by uploadScreenshot.
                                        emitter.onSuccess(new IReportCore.UploadResult(url, title, style));
                                        return;
                                    }
                                }
                            }
                            MLog.info("ReportCoreImpl","[uploadScreenshot.IReportUploadClient_onUploadFail_EventArgs]");
                            // Covers a non-zero result or a missing or empty url, with the same
                            // conditions as the event-based upload.
                            emitter.onError(new Exception("uploadScreenshot.IReportUploadClient_onUploadFail_EventArgs"));
                        } catch (Exception e) {
                            MLog.error("ReportCoreImpl", e);
                            emitter.onError(e);
                        }
                    }
                };
                ResponseErrorListener errorListener = new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(ReportCoreImpl.class, "upload pic fail");
                        }
                        emitter.onError(error);
                    }
                };

                RequestParam params = new DefaultRequestParam();
                params.put("bucketName", bucketName);//应该是后台的bucket名称
                params.put("uid", uid);
                params.put("token", token);
                params.put("photoUrl", new RequestParam.FileWrapper(mScreenShot, "upload.jpg"));
                RequestManager.instance().submitMultipartPostRequest(url, params, successListener, errorListener, true);
            }
        });
    }
}
