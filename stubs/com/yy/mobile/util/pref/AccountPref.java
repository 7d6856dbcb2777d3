// Replacement for the maker's util library: one account's settings in SharedPreferences "AccountPref_<uid>".
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class AccountPref {
    private final long uid;

    private AccountPref(long uid) {
        this.uid = uid;
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private SharedPreferences prefs() {
        return BasicConfig.getInstance().getAppContext()
                .getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE);
    }
}
