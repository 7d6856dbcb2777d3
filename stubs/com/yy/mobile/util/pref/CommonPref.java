// Replacement for the maker's util library: app-wide key/value settings in SharedPreferences "CommonPref".
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class CommonPref {

    private static final String NAME = "CommonPref";
    private static final CommonPref INSTANCE = new CommonPref();

    private CommonPref() {
    }

    public static CommonPref instance() {
        return INSTANCE;
    }

    /** The stored value of key, or def when it is not stored or there is no app context yet. */
    public boolean getBoolean(String key, boolean def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public String getString(String key, String def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getString(key, def);
    }

    public long getLong(String key, long def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getLong(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    // Looked up on each call: the app context may be set, or replaced, after this object exists.
    private SharedPreferences prefs() {
        Context context = BasicConfig.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
