package com.yy.mobile.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The base of this module's screens: a support FragmentActivity, so screens host support
 * fragments. Shared screen behaviour goes here.
 */
public class BaseActivity extends FragmentActivity {
}
