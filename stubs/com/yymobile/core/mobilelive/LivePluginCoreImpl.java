// Stand-in for the host's live plug-in core: the replay status view, whether a page was opened from feedback, the check-in history from the server, and the
// profiles the user core holds.
package com.yymobile.core.mobilelive;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.RxBus;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.UriProvider;
import com.yymobile.core.signin.info.SignHistoryRespInfo;

public class LivePluginCoreImpl implements ILivePluginCore {
    private volatile boolean fromFeedBack;

    @Override
    public boolean isFromFeedBack() {
        return fromFeedBack;
    }

    @Override
    public void setFromFeedBack(boolean fromFeedBack) {
        this.fromFeedBack = fromFeedBack;
    }

    /** No web-view controller of a live room is open here. */
    @Override
    public int getWebViewControllerScreenWidth() {
        return 0;
    }

    @Override
    public int getWebViewControllerScreenHeight() {
        return 0;
    }

    @Override
    public float getWebViewControllerScreenScale() {
        return 0;
    }

    @Override
    public void addToStage() {
        MLog.info("LivePluginCore", "channel view on stage");
    }

    @Override
    public AbsStatusFragment getNoMobileLivePersonalReplayDateFragmentInstance(long uid, boolean isBusy) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putBoolean("isBusy", isBusy);
        ReplayStatusFragment fragment = new ReplayStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** GET /sign/history?uid= : {"code":0,"data":{...}} gives the history; anything else a failed answer. */
    @Override
    public void reqSignHistory(long uid) {
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("uid", String.valueOf(uid));
        RequestManager.instance().submitStringQueryRequest(UriProvider.getBase() + "/sign/history", param, body -> {
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            boolean ok = answer.get("code").getAsInt() == 0;
            SignHistoryRespInfo resp = ok && answer.has("data")
                    ? new Gson().fromJson(answer.get("data"), SignHistoryRespInfo.class) : null;
            RxBus.getDefault().post(new ISignInClient_onSignHistoryResp_EventArgs(ok, resp, null));
        }, error -> RxBus.getDefault().post(new ISignInClient_onSignHistoryResp_EventArgs(false, null, null)));
    }

    /** The profile the user core holds for uid (null when it has none). */
    @Override
    public void queryUserInfo(long uid) {
        CoreManager.getUserCore().requestDetailUserInfo(uid, false);
    }
}
