// Replacement for the maker's prefs library: the app's SharedPreferences by name.
package com.yy.mobile.pref2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yy.mobile.config.BasicConfig;

public class SharedPreferencesUtils {
    public static SharedPreferences getDefaultPrf() {
        return PreferenceManager.getDefaultSharedPreferences(BasicConfig.getInstance().getAppContext());
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
