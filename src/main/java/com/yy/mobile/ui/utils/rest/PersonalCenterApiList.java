/*
 * Registers three handlers under authority "PersonalCenter" whose patterns match one, two, or five
 * path segments. Each parses a user id from the path before posting to the UI thread. All three
 * share one rule: an id of 0 sends a logged-in user to the "/Me/Home" main tab and anyone else to
 * the login dialog, while a non-zero id opens that user's page. The five-segment form also reads
 * an anchor flag. For non-anchors, it dispatches a friend lookup to the store and picks the
 * profile or the user info page from the answer.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.im.request.IsMyFriendAction;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoPersonalCenter());
        list.add(gotoPersonalCenterAndOpenTab());
        list.add(tiebaGotoPersonalCenter());
        return list;
    }

    public IRestApiEx gotoPersonalCenter() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "PersonalCenter";
            }

            @Override
            public String getPath() {
                return "*";//uid//yymobile://PersonalCenter/<uid>
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity context = param.context;
                Uri uri = param.uri;
                String uidStr = uri.getPathSegments().get(0);
                final long uid = StringUtils.safeParseLong(uidStr);
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero stands for no target user. A logged-in user lands on their own
                        // "/Me/Home" tab; otherwise showLoginDialog asks them to log in.
                        if (uid == 0) {
                            if (LoginUtil.isLogined()) {
                                NavigationUtils.toMainTab(context,"/Me/Home");
                            } else {
                                showLoginDialog(context);
                            }
                        } else {
                            NavigationUtils.toPersonPage(context, uid);
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx gotoPersonalCenterAndOpenTab() {
        //yymobile://PersonalCenter/<uid>/<tab>
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "PersonalCenter";
            }

            @Override
            public String getPath() {
                return "*/*";//uid/tab
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity context = param.context;
                Uri uri = param.uri;
                // For .../PersonalCenter/10086/3, segment 0 gives uid 10086 and segment 1 gives
                // tabId 3. toPersonPage then opens that tab of the user's page.
                String uidStr = uri.getPathSegments().get(0);
                final long uid = StringUtils.safeParseLong(uidStr);
                String tabIdStr = uri.getPathSegments().get(1);
                final int tabId = StringUtils.safeParseInt(tabIdStr);
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uid == 0) {
                            if (LoginUtil.isLogined()) {
                                NavigationUtils.toMainTab(context,"/Me/Home");
                            } else {
                                showLoginDialog(context);
                            }
                        } else {
                            // tabId only matters in this branch; with uid 0 it is ignored and the
                            // same home-or-login rule applies.
                            NavigationUtils.toPersonPage(context, uid, tabId);
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx tiebaGotoPersonalCenter() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "PersonalCenter";
            }

            @Override
            public String getPath() {
                return "*/*/*/*/*";//yymobile://PersonalCenter/tieba/<uid>/0/0(tiebaAnchorId)/0(tiebaId)
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity context = param.context;
                Uri uri = param.uri;
                // Segment 0 is not checked. uid comes from segment 1, so
                // .../PersonalCenter/x/10086/0/0/0 gives uid 10086 and isAnchor "0".
                String uidStr = uri.getPathSegments().get(1);
                //判定是否主播.1: 判定为主播，0: 普通用户.direct:yymobile://PersonalCenter/tieba/Uid/isAnchor/tiebaAnchorId/tiebaId
                String isAnchor = uri.getPathSegments().get(2);
                String tiebaAnchorId = uri.getPathSegments().get(3);
                String tiebaId = uri.getPathSegments().get(4);
                final long uid = StringUtils.safeParseLong(uidStr);
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose("hsj", "tiebaGotoPersonalCenter uid=" + uid);
                }
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uid == 0) {
                            if (LoginUtil.isLogined()) {
                                NavigationUtils.toMainTab(context, "/Me/Home");
                            } else {
                                showLoginDialog(context);
                            }
                        } else {

                            // Only the exact string "0" (or null) counts as an ordinary user. Any
                            // other value, such as "1", goes straight to toPersonPage.
                            if (isAnchor == null || isAnchor.equals("0")) {
                                // Dispatches IsMyFriendAction to YYStore and receives a Boolean
                                // asynchronously: true opens the profile, false opens the user
                                // info page. Errors go to RxUtils.errorConsumer with this class's
                                // tag, so a failed lookup opens neither page.
                                YYStore.INSTANCE
                                        .dispatch(new IsMyFriendAction(uid))
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(@NonNull Boolean isFriend) throws Exception {
                                                if (isFriend) {
                                                    NavigationUtils.toProfile(context,uid);
                                                } else {
                                                    NavigationUtils.toUserInfo(context, uid);
                                                }
                                            }
                                        } , RxUtils.errorConsumer("PersonalCenterApiList")
                                        );
                            } else {
                                NavigationUtils.toPersonPage(context, uid);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Delegates to LoginUtil.showLoginDialog with the caller's Activity. All three handlers use it
     * in their zero-uid, not-logged-in branch.
     */
    public void showLoginDialog(Activity context) {
        LoginUtil.showLoginDialog(context);
    }
}
