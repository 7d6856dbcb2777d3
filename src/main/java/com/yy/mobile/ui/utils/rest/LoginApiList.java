/*
 * Registers one handler for Login/Login that sends the user either to a login dialog or to the
 * login page. The choice depends on the custom value carried in the navigation parameter. The
 * decision and the navigation both run on the Activity's UI thread. The dialog route first checks
 * that the Activity is still alive, then asks the core API bridge for BaseActivityApi to show the
 * dialog.
 */
package com.yy.mobile.ui.utils.rest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;

import java.util.ArrayList;
import java.util.List;

public class LoginApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(goLogin());
        return apis;
    }

    //无参数，可弹出对话框
    private IRestApiEx goLogin() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Login";
            }

            @Override
            public String getPath() {
                return "Login";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // custom is read before posting, and the Runnable decides from this captured
                // value. Only a Boolean true leads to the dialog. null, false, or any non-Boolean
                // object all fall through to NavigationUtils.toLogin(context, true, false).
                Object popLogin = param.custom;
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (popLogin != null && popLogin instanceof Boolean) {
                            if ((boolean) popLogin) {
                                showLoginDialog(param.context);
                            } else {
                                NavigationUtils.toLogin(param.context, true, false);
                            }
                        } else {
                            NavigationUtils.toLogin(param.context, true, false);
                        }
                    }
                });
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
    public void showLoginDialog(Activity context) {
        // When the Activity fails the check, the dialog is skipped without any message. This
        // avoids showing a window on an Activity that is going away.
        if (checkActivityValid(context)) {
            BaseActivityApi baseActivityApi = CoreApiManager.getInstance().getApi(BaseActivityApi.class);
            baseActivityApi.showLoginDialog(context);
        }
    }
}
