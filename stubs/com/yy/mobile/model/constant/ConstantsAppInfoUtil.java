// Replacement for the maker's app-info constants: which of the maker's apps this is, from the package name.
package com.yy.mobile.model.constant;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class ConstantsAppInfoUtil {
    /** True in the Melon app (a package name with "melon" in it). */
    public static boolean isMelonApp() {
        Context context = BasicConfig.getInstance().getAppContext();
        return context != null && context.getPackageName().toLowerCase().contains("melon");
    }
}
