package com.yy.mobile.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.bizmodel.login.LoginUtil;

/**
 * The base of this module's screens: a support FragmentActivity, so screens host support
 * fragments. Shared screen behaviour goes here.
 */
public class BaseActivity extends FragmentActivity {

    // ---- used by the settings screens ----

    public Context getContext() {
        return this;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }
}
