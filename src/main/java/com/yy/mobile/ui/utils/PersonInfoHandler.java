/*
 * Looks up a user's account info or profile by uid, answering from the core caches when it can and
 * otherwise asking the core to fetch and waiting for the matching bus event. Each handler
 * registers with CoreManager when created and calls removeClient once it has delivered a result. A
 * request stores the uid, a weak listener and, for profiles, a weak dialog manager in fields the
 * event callbacks read later, so one handler follows one uid at a time and each new request
 * overwrites the last.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreManager;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.user.UserInfo;

import java.lang.ref.WeakReference;

public class PersonInfoHandler implements EventCompat{

    private static final String TAG = "PersonInfoHandler";

    /**
     * Created on the first onEventBind and reused by later binds; onEventUnBind does nothing if it
     * was never created.
     */
    private EventBinder mPersonInfoHandlerSniperEventBinder;

    @Override
    public void onEventBind() {
        if(null == mPersonInfoHandlerSniperEventBinder)
            mPersonInfoHandlerSniperEventBinder = new PersonInfoHandler$$EventBinder();
        mPersonInfoHandlerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(null != mPersonInfoHandlerSniperEventBinder)
            mPersonInfoHandlerSniperEventBinder.unBindEvent();
    }

    /**
     * Uid of the latest request; both callbacks compare incoming results against it, so mixing
     * requests for different uids on one handler leaves only the later uid accepted.
     */
    private long mUid;
    private UserInfo mUserInfo;
    private EntUserInfo mEntInfo;

    /**
     * Listeners are held weakly, so a result that arrives after the caller's listener has been
     * collected is logged and dropped instead of delivered.
     */
    private WeakReference<PersonInfoHandlerApi.UserInfoListener> mUserInfoListenerRef;
    private WeakReference<PersonInfoHandlerApi.EntInfoListener> mEntInfoListenerRef;

    /**
     * Set only when a loading dialog was shown; otherwise it keeps any manager from an earlier
     * request on this handler.
     */
    private WeakReference<DialogLinkManager> mDialogManagerRef;


    private PersonInfoHandler() {
        CoreManager.addClient(this);
    }

    /**
     * The constructor is private, so every instance comes from here and is registered with
     * CoreManager as soon as it exists.
     */
    public static PersonInfoHandler newInstance() {
        return new PersonInfoHandler();
    }

    /**
     * 请求个人信息
     * @param uid 目标用户ID
     * @param listener 请求结果监听者
     */
    public void requestEntUserInfo(long uid, PersonInfoHandlerApi.EntInfoListener listener){
        requestEntUserInfo(null, false, uid, listener);

    }

    /**
     * 请求个人信息
     * @param dialogLinkManager 弹窗管理者
     * @param haveLoading 是否需要弹出Loading
     * @param uid 目标用户ID
     * @param listener 请求结果监听者
     */
    public void requestEntUserInfo(DialogLinkManager dialogLinkManager, boolean haveLoading, long uid, PersonInfoHandlerApi.EntInfoListener listener){
        MLog.info(TAG, "requestEntUserInfo() called , uid : " + uid);
        // A dialog appears only when a manager is given and haveLoading is true; the two-argument
        // overload passes null and false, so it never shows one.
        if (haveLoading && dialogLinkManager != null) {
            dialogLinkManager.showDialog(new ProgressDialog());
            mDialogManagerRef = new WeakReference<DialogLinkManager>(dialogLinkManager);
        }
        mUid = uid;
        mEntInfoListenerRef = new WeakReference<>(listener);
        mEntInfo = CoreManager.getCore(IProfileCore.class).getCachedProfileInfo(uid);
        if(null == mEntInfo){//缓存中是否存在
            // On a miss the answer arrives later through onRequestProfile, which delivers it and
            // closes the dialog.
            CoreManager.getCore(IProfileCore.class).requestProfile(uid);
        } else {
            // On a cache hit the listener is called synchronously, through the parameter rather
            // than the weak reference, and the dialog opened above is closed straight away.
            listener.onRetrieve(mEntInfo);
            CoreManager.removeClient(this);
            DialogLinkManager dialogManager = null;
            if (mDialogManagerRef != null) {
                dialogManager = mDialogManagerRef.get();
            }
            if (mDialogManagerRef != null && dialogManager != null) {
                dialogManager.dismissDialog();
            }
        }
    }

    /**
     * 请求账号信息
     * @param uid 目标用户ID
     * @param listener 请求结果监听者
     */
    public void requestUserInfo(long uid, PersonInfoHandlerApi.UserInfoListener listener){
        MLog.info(TAG, "requestUserInfo() called , uid : " + uid);
        mUid = uid;
        mUserInfoListenerRef = new WeakReference<>(listener);
        mUserInfo = CoreManager.getUserCore().getCacheUserInfoByUid(uid);
        if(null == mUserInfo) {//缓存中是否存在
            MLog.info(TAG, "requestUserInfo() getDataFromCache");
            CoreManager.getUserCore().requestDetailUserInfo(uid, true);
        } else {
            listener.onRetrieve(mUserInfo);
            CoreManager.removeClient(this);
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();
        onRequestDetailUserInfo(userId, info, isLocalData, error);
    }
    /**
     * Delivers only an error-free, non-null info whose userId equals mUid to a listener that is
     * still reachable; any other event returns early without calling removeClient, so the handler
     * stays registered for a later matching event.
     */
    public void onRequestDetailUserInfo(long uid, UserInfo info, boolean isLocalData, CoreError error) {
        PersonInfoHandlerApi.UserInfoListener userInfoListener = null;
        if (mUserInfoListenerRef != null) {
            userInfoListener = mUserInfoListenerRef.get();
        }
        if (error != null || info == null || info.userId != mUid|| mUserInfoListenerRef == null || userInfoListener == null) {
            MLog.info(TAG, "onRequestDetailUserInfo() : CoreError or uid not matches or info==null or mUserInfoListener == null");
            return;
        }
        MLog.info(TAG, "onRequestDetailUserInfo() : " + info.toString());
        if(userInfoListener != null) {
            userInfoListener.onRetrieve(info);
        }
        CoreManager.removeClient(this);
    }

    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs){
        EntUserInfo info = busEventArgs.getInfo();
        onRequestProfile(info);
    }
    /**
     * Unlike the user-info path, the dialog is dismissed after every profile event, matched or
     * not, so an event for another uid also closes the loading dialog.
     */
    public void onRequestProfile(EntUserInfo info) {
        if (info == null || info.uid != mUid|| mEntInfoListenerRef == null || mEntInfoListenerRef.get() == null) {
            MLog.info(TAG, "onRequestProfile() : uid not matches or info==null");
        }else {
            MLog.info(TAG, "onRequestProfile() : " + info.toString());
            // A throw from the listener is caught and logged, so removeClient and the dialog
            // dismissal below still run.
            try {
                mEntInfoListenerRef.get().onRetrieve(info);
            } catch (Throwable ex) {
                MLog.error(TAG, "Attempt to invoke interface method onRetrieve() on a null object reference!", ex);
            }
            CoreManager.removeClient(this);
        }

        DialogLinkManager dialogManager = null;
        if (mDialogManagerRef != null) {
            dialogManager = mDialogManagerRef.get();
        }
        if (mDialogManagerRef != null && dialogManager != null) {
            dialogManager.dismissDialog();
        }
    }

}
