// Stand-in for the host's base-screen API: its sign-in prompt is the sign-in stand-in's.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class BaseActivityApi {
    public void showLoginDialog(Activity activity) {
        LoginUtil.showLoginDialog(activity);
    }
}
