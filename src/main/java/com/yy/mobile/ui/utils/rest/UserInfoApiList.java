/*
 * Registers three "UserInfo" routes. One shows an info card over the live screen, one opens a
 * user's page using an anchor flag from the path, and one requests the user's profile first to
 * learn whether they are an anchor. That last route registers a ProfileAnswerClient with
 * CoreManager, requests the profile, and starts a five-second timeout on a main-looper handler.
 * Whichever comes first, a matching profile event or the timeout, removes the client. The timeout
 * runnable lives in a field shared by all requests, so starting a new request cancels the previous
 * timer.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;

import java.util.ArrayList;
import java.util.List;

public class UserInfoApiList implements EventCompat, IRestApiList  {
    /**
     * Bound to the main looper, so the profile timeout runs on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest request's timeout. It is replaced by each new gotoUserInfoPage request
     * and cancelled by ProfileAnswerClient when a matching profile arrives.
     */
    public Runnable checkAnchorRunnable;
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apiList = new ArrayList<>();
        apiList.add(gotoUserInfo());
        apiList.add(gotoUserInfoPage());
        apiList.add(gotoUserInfoCard());
        return apiList;
    }
    public IRestApiEx gotoUserInfoCard() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "UserInfo";
            }

            @Override
            public String getPath() {
                // Segments are "Live", "UserInfoCard", uid, anchor flag and one more that is not
                // read. For example, Live/UserInfoCard/123/1/x gives uid 123 and an anchor card.
                return "Live/UserInfoCard/*/*/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity context = param.context;
                Uri uri = param.uri;
                String uidStr = uri.getPathSegments().get(2);
                final long uid = StringUtils.safeParseLong(uidStr);

                String isAnchorStr = uri.getPathSegments().get(3);
                final int isAnchor = StringUtils.safeParseInt(isAnchorStr);

                MLog.info("UserInfo", "user info " + uid + "," +isAnchor);

                // runOnUiThread is called on the context, so a null activity is logged and the
                // route stops here.
                if (context == null) {
                    MLog.error("UserInfo", " context is null");
                    return ;
                }

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a FragmentActivity can show the card, since the card goes through
                        // its support fragment manager; any other activity silently gets nothing.
                        if (context == null || !(context instanceof FragmentActivity))
                            return;
                        FragmentActivity act = (FragmentActivity) context;
                        if (uid != 0) {
                            // A flag of exactly 1 shows the anchor card, and any other value shows
                            // the personal card.
                            if (isAnchor==1)
                                ICoreManagerBase.getCore(IAnchorInfoCardCore.class).showAnchorInfoCard(act.getSupportFragmentManager(), uid,false);
                            else
                                ICoreManagerBase.getCore(IAnchorInfoCardCore.class).showPersonalInfoCard(act.getSupportFragmentManager(), uid,false);
                        } else {
                            MLog.info("UserInfo", "your uid is 0");
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx gotoUserInfo() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "UserInfo";
            }

            @Override
            public String getPath() {

                // Segments are "UserInfoPage", uid and anchor flag, read at indexes 1 and 2.
                return "UserInfoPage/*/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity context = param.context;

                Uri uri = param.uri;
                String uidStr = uri.getPathSegments().get(1);
                final long uid = StringUtils.safeParseLong(uidStr);

                String isAnchorStr = uri.getPathSegments().get(2);
                final int isAnchor = StringUtils.safeParseInt(isAnchorStr);

                param.context.runOnUiThread(new Runnable() {

                    @Override public void run() {

                        // A uid of 0 opens the "/Me/Home" tab for a logged-in user and asks anyone
                        // else to log in. For example, UserInfoPage/0/0 shows the login dialog
                        // when logged out.
                        if(uid == 0) {
                            if (LoginUtil.isLogined()) {
                                NavigationUtils.toMainTab(context, "/Me/Home");
                            } else {
                                showLoginDialog(context);
                            }
                        } else {
                            // Only a flag of 1 opens the person page; every other value opens the
                            // user info screen.
                            if (isAnchor==1) {
                                NavigationUtils.toPersonPage(context, uid);
                            } else{
                                NavigationUtils.toUserInfo(context, uid);
                            }
                        }
                    }
                });
            }
        };
    }



    public IRestApiEx gotoUserInfoPage() {
        return new NavRestApi() {
            @Override public String getAuthority() {
                return "UserInfo";
            }
            @Override
            public String getPath() {
                // The path has only the uid, so the anchor flag is learned from the profile answer
                // instead.
                return "UserInfoPage/*";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity context = param.context;

                Uri uri = param.uri;
                String uidStr = uri.getPathSegments().get(1);
                final long uid = StringUtils.safeParseLong(uidStr);

                // A new client is created for each call and captures this request's uid and
                // activity.
                ProfileAnswerClient client =new ProfileAnswerClient(param, uid, context);
                CoreManager.removeClient(client);
                CoreManager.addClient(client);

                // request profile; the answer arrives in ProfileAnswerClient.onRequestProfile
                IProfileCore profileCore = CoreFactory.getCore(IProfileCore.class);
                profileCore.requestProfile(uid);

                // stop listening if no profile answer arrives within 5 seconds
                if(checkAnchorRunnable!=null) mHandler.removeCallbacks(checkAnchorRunnable);
                // The runnable captures this call's client, so the timeout removes only that
                // client and leaves any later one registered.
                checkAnchorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        CoreManager.removeClient(client);
                    }
                };
                mHandler.postDelayed(checkAnchorRunnable, 5000);

            }
        };
    }

    /**
     * Listens for profile answers while registered with CoreManager. It acts only on the answer
     * for its own uid, then unregisters and navigates using the profile's userType.
     */
    class ProfileAnswerClient  implements EventCompat {
        private final INavParam mParam;
        public final long mUid;
        public final Activity mContext;
        /**
         * Created on the first onEventBind and reused on later binds; onEventUnBind unbinds only
         * if it was created.
         */
        private EventBinder mUserInfoApiList$ProfileAnswerClientSniperEventBinder;

        @Override
        public void onEventBind() {
            if (mUserInfoApiList$ProfileAnswerClientSniperEventBinder == null) {
                mUserInfoApiList$ProfileAnswerClientSniperEventBinder = new UserInfoApiList$ProfileAnswerClient$$EventBinder();
            }
            mUserInfoApiList$ProfileAnswerClientSniperEventBinder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            if (mUserInfoApiList$ProfileAnswerClientSniperEventBinder != null) {
                mUserInfoApiList$ProfileAnswerClientSniperEventBinder.unBindEvent();
            }
        }

        ProfileAnswerClient(INavParam param, long uid, Activity context) {
            this.mParam= param;
            this.mUid = uid;
            this.mContext = context;
        }

        @BusEvent(sync = true)
        public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs) {
            EntUserInfo info = busEventArgs.getInfo();
            // Answers for other users, or with no info, are ignored, so the client stays
            // registered until its own answer or the timeout.
            if (info == null|| info.uid != this.mUid) return;
            //remove client
            CoreManager.removeClient(this);

            // This cancels whichever timeout the shared field currently holds.
            if (checkAnchorRunnable!=null) mHandler.removeCallbacks(checkAnchorRunnable);

            // A userType of 1 is treated as an anchor.
            final int isAnchor = info.userType;
            this.mParam.context.runOnUiThread(new Runnable() {
                @Override public void run() {

                    // Unlike gotoUserInfo, a uid of 0 here only logs for a logged-in user instead
                    // of opening the Me tab.
                    if(mUid == 0) {
                        if (LoginUtil.isLogined()) {
                            MLog.info("devtag", "gotoUserInfoPage uid="+mUid);
                        } else {
                            showLoginDialog(mContext);
                        }
                    } else {
                        if (isAnchor==1) {
                            NavigationUtils.toPersonPage(mContext, mUid);
                        }else{
                            NavigationUtils.toUserInfo(mContext, mUid);
                        }
                    }

                }
            });
        }
    };



    /**
     * Used by both page routes when there is no uid and the user is not logged in.
     */
    public void showLoginDialog(Activity activity) {
        LoginUtil.showLoginDialog(activity);
    }

    /**
     * The outer list's event hooks are empty, so the list itself handles no bus events.
     */
    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }
}
