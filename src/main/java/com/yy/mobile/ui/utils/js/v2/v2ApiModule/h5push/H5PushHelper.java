/*
 * Bridges push registrations requested by a web page to the shared push manager, and relays
 * matching pushes back to the owner's callback. Registration JSON from the data-module callback is
 * parsed into a record. The record gets this helper's push listener and is registered with the
 * manager singleton. It is also kept in a list so that release can unregister each record this
 * helper added. Pushes reaching the listener are passed unchanged to the callback given to the
 * constructor.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push;

import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.h5push.H5PushManager;
import com.yymobile.core.h5push.H5PushRegisterInfo;
import com.yymobile.core.h5push.H5PushResult;
import com.yymobile.core.h5push.IH5PushCallback;

import java.util.ArrayList;
import java.util.List;

public class H5PushHelper {

    public interface Callback {
        void onH5ReceivePush(H5PushResult result);
    }

    public Callback mCallback;

    // 记录注册的push
    private List<H5PushRegisterInfo> mH5PushRegisterInfos = new ArrayList<>();

    public H5PushHelper(Callback callback) {
        this.mCallback = callback;
    }

    public DataModule.H5RegisterPushCallback getH5RegisterPushCallback() {
        return mH5RegisterPushCallback;
    }

    public void release() {
        MLog.info("H5PushHelper", "release");
        for (H5PushRegisterInfo item : mH5PushRegisterInfos) {
            H5PushManager.getInstance().unRegister(item);
        }
    }

    /**
     * Handed out by the getter so the data module can forward a page's registration JSON; it only
     * delegates to registerPush.
     */
    private DataModule.H5RegisterPushCallback mH5RegisterPushCallback = new DataModule.H5RegisterPushCallback() {
        @Override
        public void onRegisterH5Push(String param) {
            registerPush(param);
        }
    };

    /**
     * 注册推送信息
     */
    public void registerPush(String param) {
        H5PushRegisterInfo info = JsonParser.parseJsonObject(param, H5PushRegisterInfo.class);
        MLog.info("H5PushHelper", "registerPush: js param: %s, H5PushRegisterInfo: %s", param, info);
        // When parsing gives null, the request is dropped quietly: nothing is registered or
        // recorded for release.
        if (info == null) {
            return;
        }
        info.h5PushCallback = mPushCallback;
        H5PushManager.getInstance().register(info);
        mH5PushRegisterInfos.add(info);
    }

    /**
     * One listener is shared by every registration this helper makes, so all pushes end at the
     * same owner callback.
     */
    private IH5PushCallback mPushCallback = new IH5PushCallback() {
        @Override
        public void onReceiveH5RegisteredPush(H5PushResult h5PushResult) {
            mCallback.onH5ReceivePush(h5PushResult);
        }
    };
}
