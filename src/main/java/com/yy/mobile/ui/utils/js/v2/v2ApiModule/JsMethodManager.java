/*
 * Holds the fixed method-name lists that the ui and data modules check before handing a call to
 * their host. uiModuleMethods is filled once at class load and adds closeDial only when the
 * current flavor is not HEYTAP, while dataModuleMethods starts empty.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;

import java.util.ArrayList;
import java.util.List;

public class JsMethodManager {
    private static List<String> uiModuleMethods = new ArrayList<String>() {
        {
            add("showCommonWebDialogStyle");
            add("dismissCommonWebDialog");
            add("dismissHWWebDialog");
            add("dismissFightPkRulesDialog");
            add("closeHalfWindow");
            if (!(Spdt.currentFlavor() instanceof HEYTAP)) {
                add("closeDial");
            }
        }
    };
    private static List<String> dataModuleMethods = new ArrayList<>();


    /**
     * Exact, case-sensitive match against the list built at class load.
     */
    static boolean isHasUiMethod(String methodName) {
        return uiModuleMethods.contains(methodName);
    }

    /**
     * Checked by DataModule.invoke; while the list is empty, this returns false for every name.
     */
    static boolean isHasDataMethod(String methodName) {
        return dataModuleMethods.contains(methodName);
    }
}
