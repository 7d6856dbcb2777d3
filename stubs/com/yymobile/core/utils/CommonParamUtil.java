// Replacement for the maker's request helper: the common parameters every backend request carries, taken
// from the current state (signed-in uid, the app's package and version, the OS and its SDK level).
package com.yymobile.core.utils;

import android.content.Context;
import android.os.Build;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.util.VersionUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CommonParamUtil {
    public static final String UID = "uid";
    public static final String PACKAGE = "package";
    public static final String VERSION = "version";
    public static final String OS = "os";
    public static final String SDK = "sdk";
    /** The names of the common parameters (the backend tells them from a request's own parameters). */
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList(UID, PACKAGE, VERSION, OS, SDK));

    private CommonParamUtil() {
    }

    /** A new parameter set holding the common parameters; the app's package and version only once a context is set. */
    public static RequestParam fillCommonParam() {
        RequestParam param = new DefaultRequestParam();
        param.put(UID, String.valueOf(LoginUtil.getUid()));
        Context context = BasicConfig.getInstance().getAppContext();
        if (context != null) {
            param.put(PACKAGE, context.getPackageName());
            param.put(VERSION, VersionUtil.getLocalVer(context).getVersionNameWithoutSnapshot());
        }
        param.put(OS, "android");
        param.put(SDK, String.valueOf(Build.VERSION.SDK_INT));
        return param;
    }
}
