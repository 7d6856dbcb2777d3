/*
 * Shows the logged-in user's avatar as this fragment's entire view. The avatar starts from the
 * cached login profile, or from a default portrait. It is then refreshed when a detail-user-info
 * bus event arrives for the same uid. onResume asks the live plugin core to query that uid. Events
 * are bound in onViewCreated and unbound in onDestroyView, so updates only reach the avatar while
 * its view exists.
 */
package com.yy.mobile.ui.ylink.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseFragment;
import com.yy.mobile.ui.home.FaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.user.UserInfo;

public class YLUserInfoFragment extends BaseFragment implements View.OnClickListener {

    private RecycleImageView avatar;
    /**
     * Captured from LoginUtil in onCreateView and used to filter incoming events; it stays 0 until
     * that method runs.
     */
    long uid;

    public static YLUserInfoFragment newInstance() {
        return new YLUserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The image view is the whole layout and no inflater is used, so its id and click listener
        // are set here.
        avatar = new RecycleImageView(getContext());
        avatar.setId(R.id.id_avatar);
        avatar.setOnClickListener(this);
        uid = LoginUtil.getUid();
        UserInfo userInfo = CoreManager.getUserCore().getCacheLoginUserInfo();
        // The default portrait is shown when the user is logged out or no cached profile exists
        // yet.
        if (isLogined() && userInfo != null) {
            FaceHelper.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, avatar, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        } else {
            ImageLoader.loadImageResource(R.drawable.default_portrait, avatar, ImageConfig.smallImageConfig());
        }

        return avatar;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The query is skipped when logged out or when the live plugin core is unavailable, and it
        // reuses the uid captured at view creation.
        if (isLogined() && ICoreManagerBase.getCore(ILivePluginCore.class) != null)
            ICoreManagerBase.getCore(ILivePluginCore.class).queryUserInfo(uid);
    }


    private void getUserInfo() {
        UserInfo userInfo = CoreManager.getUserCore().getCacheLoginUserInfo();
        if (userInfo != null) {
            // Cached data goes through the event handler with isLocalData true and no error, so
            // the same login and uid checks apply.
            onRequestDetailUserInfo(userInfo.userId, userInfo, true, null);
            MLog.info("YLUserInfoFragment", "onRequestDetailUserInfo");
        } else {
            CoreManager.getUserCore().requestDetailUserInfo(uid, false);
            MLog.info("YLUserInfoFragment", "requestDetailUserInfo");
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        // Unpacks the bus event arguments and delegates to the overload below, which holds the
        // logic.
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();
        onRequestDetailUserInfo(userId, info, isLocalData, error);

    }

    public void onRequestDetailUserInfo(long userId, UserInfo info, boolean isLocalData, CoreError error) {
        // If an event arrives for user 42 while uid is 7, the avatar stays unchanged. A null info
        // with a matching uid resets the avatar to the default portrait. isLocalData and error are
        // never consulted.
        if (isLogined() && userId == uid) {
            if (info != null) {
                FaceHelper.loadFace(info.iconUrl_100_100, info.iconIndex, FaceHelperFactory.FaceType.FriendFace, avatar, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);

            } else {
                ImageLoader.loadImageResource(R.drawable.default_portrait, avatar, ImageConfig.smallImageConfig());
            }
        }
    }

    private EventBinder mYLUserInfoFragmentSniperEventBinder;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The binder is created once and reused when the view is recreated, and binding happens
        // before the superclass call.
        if (mYLUserInfoFragmentSniperEventBinder == null) {
            mYLUserInfoFragmentSniperEventBinder = new YLUserInfoFragment$$EventBinder();
        }
        mYLUserInfoFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding mirrors onViewCreated, so no event touches the avatar after its view is
        // destroyed.
        if (mYLUserInfoFragmentSniperEventBinder != null) {
            mYLUserInfoFragmentSniperEventBinder.unBindEvent();
        }
    }
}
