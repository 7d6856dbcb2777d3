/*
 * Builds and sends an IM user report with a screenshot, then reports the outcome to a
 * ReportModuleListener. The constructor subscribes on RxBus for the reported user's recent chat
 * messages, dispatches a query for up to 30 of them and registers with the core manager.
 * submitReport checks both uids, keeps the style, title and path, and uploads the screenshot
 * through IReportCore with TAG as its context. A matching upload-success event builds three JSON
 * strings and calls sendReportBasic, tagging the call with ReportContext=TAG; onReport then turns
 * the matching reply into success or failure. Error codes passed on are -2 for bad uids, -1 for a
 * missing path or failed upload, and 1 for a failed report.
 */
package com.yy.mobile.ui.report.module;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.report.event.ReportQueryImMsgEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.im.request.QueryImMsgAction;
import com.yymobile.core.report.IReportCore;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportModule implements EventCompat {

    /**
     * TAG is also the upload context and the ReportContext marker, so bus replies carrying any
     * other value are only logged and never reach the listener.
     */
    private static final String TAG = "ImReportModule_XXX";

    /**
     * Set by submitReport and read later by the upload and by buildReportContent; a second submit
     * before the reply arrives overwrites them.
     */
    private String mTitle;
    private int mStyle;
    private String mFilePath;

    private long mMineUid;
    public long mUserUid;

    private ReportModuleListener mReportModuleListener;

    /**
     * Appended in arrival order by the RxBus subscription, with no deduplication; only messages
     * present when the upload succeeds end up in the report, one text item each.
     */
    public final List<String> mRecentChatsList = new ArrayList<>();

    /**
     * Kept so that destroy can dispose every subscription made in initRxEvents.
     */
    private final List<Disposable> mDisposableList = new ArrayList<>();

    public ReportModule(long mineUid, long userUid) {
        mMineUid = mineUid;
        mUserUid = userUid;
        // The subscription is made before the query is dispatched, so a reply cannot arrive while
        // nobody is listening for it.
        initRxEvents();
        ICoreManagerBase.addClient(this);

        // query the last 30 messages of RecentChats
        YYStore.INSTANCE.dispatch(new QueryImMsgAction(mUserUid, 30L));
    }

    /**
     * After this no chat replies or bus events reach the module; the listener reference is left as
     * it is.
     */
    public void destroy() {
        disposeRxEvents();
        mRecentChatsList.clear();
        ICoreManagerBase.removeClient(this);
    }

    public void submitReport(int style, String title, String filePath) {
        // Rejects zero or negative ids, for example userUid 0 gives reportFailed(-2) at once with
        // no upload; all other outcomes arrive later through the listener.
        if (mMineUid <= 0 || mUserUid <= 0) {
            reportFailed(-2);
            MLog.info(TAG, "submitReport mMineUid = " + mMineUid + " mUserUid = " + mUserUid);
            return;
        }

        this.mTitle = title;
        this.mStyle = style;
        this.mFilePath = filePath;
        // With a null or empty filePath nothing is sent and the listener gets reportFailed(-1).
        uploadReportScreenshot();
    }

    private void initRxEvents() {
        Disposable onQueryMsgByIndex = RxBus.getDefault().register(ReportQueryImMsgEventArgs.class).subscribe(new Consumer<ReportQueryImMsgEventArgs>() {
            @Override
            public void accept(@NonNull ReportQueryImMsgEventArgs eventArgs) throws Exception {
                // Replies for other users are ignored, null or empty lists add nothing, and a
                // repeated reply adds its messages a second time.
                if(eventArgs.getUid() == mUserUid) {
                    List<String> msgs = eventArgs.getRecentChatsList();
                    if(!FP.empty(msgs)) {
                        mRecentChatsList.addAll(msgs);
                    }
                }
            }
        }, RxUtils.errorConsumer(TAG));
        mDisposableList.add(onQueryMsgByIndex);
    }

    private void disposeRxEvents() {
        for (Disposable disposable : mDisposableList) {
            disposable.dispose();
        }
    }

    /**
     * With no listener set, the outcome is silently dropped, so setImReportModuleListener must be
     * called before submitReport.
     */
    private void reportFailed(int errCode) {
        if (mReportModuleListener != null) {
            mReportModuleListener.reportFailed(errCode);
        }
    }

    private void reportSuccessed() {
        if (mReportModuleListener != null) {
            mReportModuleListener.reportSuccessed();
        }
    }

    private EventBinder mReportModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created on first bind and reused on later binds.
        if (mReportModuleSniperEventBinder == null) {
            mReportModuleSniperEventBinder = new ReportModule$$EventBinder();
        }
        mReportModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mReportModuleSniperEventBinder != null) {
            mReportModuleSniperEventBinder.unBindEvent();
        }
    }

    public void setImReportModuleListener(ReportModuleListener imReportModuleListener) {
        this.mReportModuleListener = imReportModuleListener;
    }

    private void uploadReportScreenshot() {
        if (mFilePath == null || mFilePath.isEmpty()) {
            reportFailed(-1);
            return;
        }
        // The result comes back asynchronously as onUploadSuccess or onUploadFail carrying TAG as
        // the context.
        ICoreManagerBase.getCore(IReportCore.class).uploadScreenshot(mFilePath, mStyle, mTitle, TAG);
    }

    /**
     * Screenshot upload success callback
     */
    @BusEvent(sync = true)
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs busEventArgs) {

        String url = busEventArgs.getUrl();
        int style = busEventArgs.getStyle();
        String title = busEventArgs.getTitle();
        String context = busEventArgs.getContext();
        // The null or empty check comes first so that context.equals is never called on null.
        if (!StringUtils.isEmptyString(context) && context.equals(TAG)) {
            onImUploadSuccess(url, style, title);
        } else {
            MLog.info(TAG, "onUploadSuccess context = " + context);
        }
    }

    /**
     * The ReportContext entry in extentInfo is what lets onReport recognise the reply to this
     * call.
     */
    private void onImUploadSuccess(String pictureUrl, int style, String title) {
        int mainTypeId = 2;
        int subTypeId = 41;
        String content = buildReportContent(pictureUrl);
        String anchorExtParUrlEncoder = buildAnchorExtParUrlEncoder();
        String extProductParam = buildExtProductParam(pictureUrl);

        Map<String, String> extentInfo = new HashMap<>();
        extentInfo.put("ReportContext", TAG);

        ICoreManagerBase.getCore(IBasicFunctionCore.class).sendReportBasic(mainTypeId, subTypeId, style, mUserUid, content, anchorExtParUrlEncoder, extProductParam, extentInfo);
    }

    /**
     * Example: with mMineUid 5 and mUserUid 9 the id is "im_report_5_9"; contents holds the
     * description item first, then one "im：" item per chat message, and the picture item (type 2)
     * last. If a JSONException occurs it is logged and the partly filled object is still returned.
     */
    private String buildReportContent(String pictureUrl) {

        JSONObject jContent = new JSONObject();
        try {
            Date currentDate = new Date();
            // The time is formatted in the device's default time zone, to the minute.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = formatter.format(currentDate);

            jContent.put("id", "im_report_" + mMineUid + "_" + mUserUid);
            jContent.put("title", "");
            jContent.put("type", 8);
            jContent.put("createTime", dateString);

            JSONArray jcontentArray = new JSONArray();

            JSONObject titleItem = new JSONObject();
            titleItem.put("type", 1);
            titleItem.put("value", "用户描述：" + mTitle);
            jcontentArray.put(titleItem);

            if(mRecentChatsList != null && mRecentChatsList.size() > 0) {
                for (int ii = 0; ii < mRecentChatsList.size(); ii++) {
                    JSONObject textItem = new JSONObject();
                    textItem.put("type", 1);
                    textItem.put("value", "im：" + mRecentChatsList.get(ii));
                    jcontentArray.put(textItem);
                }
            }

            JSONObject picItem = new JSONObject();
            picItem.put("type", 2);
            picItem.put("value", pictureUrl);
            jcontentArray.put(picItem);

            jContent.put("contents", jcontentArray);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return jContent.toString();
    }

    private String buildAnchorExtParUrlEncoder() {

        JSONObject jExtParUrlEncoder = new JSONObject();
        try {
            jExtParUrlEncoder.put("uid", "");
            jExtParUrlEncoder.put("sid", "");
            jExtParUrlEncoder.put("appId", 15013);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return jExtParUrlEncoder.toString();
    }

    /**
     * Every field except reportedCaptureUrl is an empty string, and that array holds exactly one
     * object with the screenshot URL.
     */
    private String buildExtProductParam(String pictureUrl) {

        JSONObject jExtProductParam = new JSONObject();
        try {
            jExtProductParam.put("submitPhoneNum", "");
            jExtProductParam.put("reportedLocation", "");
            jExtProductParam.put("reportedPhoneNum", "");
            jExtProductParam.put("lianmaiUid", "");
            jExtProductParam.put("reportedSid", "");
            jExtProductParam.put("reportedSsid", "");
            jExtProductParam.put("reportedVideoId", "");
            jExtProductParam.put("reportedVideoAppid", "");
            jExtProductParam.put("reportedVideoTitle", "");
            jExtProductParam.put("reportedVideoOnlineNum", "");

            JSONArray reportedCaptureUrlArray = new JSONArray();

            JSONObject reportedCaptureUrl = new JSONObject();
            reportedCaptureUrl.put("url", pictureUrl);

            reportedCaptureUrlArray.put(reportedCaptureUrl);
            jExtProductParam.put("reportedCaptureUrl", reportedCaptureUrlArray);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return jExtProductParam.toString();
    }

    /**
     * 截屏上传失败的回调
     */
    @BusEvent(sync = true)
    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs busEventArgs) {
        String context = busEventArgs.getContext();
        if (!StringUtils.isEmptyString(context) && context.equals(TAG)) {
            // An upload failure uses the same -1 as a missing path, so the listener cannot tell
            // the two apart.
            reportFailed(-1);
        } else {
            MLog.info(TAG, "onUploadFail context = " + context);
        }
    }

    /**
     * 举报结果回调
     */
    @BusEvent(sync = true)
    public void onReport(IReportClient_onReport_EventArgs busEventArgs) {
        int code = busEventArgs.getCode();
        Map<String, String> extentInfo = busEventArgs.getData();
        // Only replies whose "ReportContext" is TAG are this module's. Codes other than 0 and 1 are
        // silently dropped, with no callback.
        if (extentInfo != null && extentInfo.size() > 0 && TAG.equals(extentInfo.get("ReportContext"))) {
            // Only code 0 means success; code 1 is passed on as error 1.
            if (code == 0) {
                reportSuccessed();
            } else if (code == 1) {
                reportFailed(1);
            }
        } else {
            MLog.info(TAG, "onReport extendInfo =" + extentInfo);
        }
    }
}
