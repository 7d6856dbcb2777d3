// Replacement for the maker's JS bridge framework: one module's binders (one new instance of each registered
// <module>$$Binder per finder), asked in turn for a method name.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsModuleFinder {
    private final String moduleName;
    private final Map<Class<? extends JsBinder>, JsBinder> binders = new LinkedHashMap<>();

    public JsModuleFinder(String moduleName) {
        this.moduleName = moduleName;
    }

    /** The answer of the binder that has the method, or JsBinders' NOT_FOUND_METHOD when none has it. */
    public String invoke(String method, String param, IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        for (JsBinder binder : binders()) {
            if (binder.contains(method)) {
                return binder.invoke(method, param, callback, jsApiParam);
            }
        }
        MLog.info("JsModuleFinder", "%s.%s not found", moduleName, method);
        return JsBinders.INSTANCE.getNOT_FOUND_METHOD();
    }

    /** Binders registered by a plug-in after this finder was made join it here. */
    private synchronized JsBinder[] binders() {
        for (Class<? extends JsBinder> cls : JsBinders.binderClasses(moduleName)) {
            if (!binders.containsKey(cls)) {
                try {
                    JsBinder binder = cls.newInstance();
                    binder.inject();
                    binders.put(cls, binder);
                } catch (ReflectiveOperationException e) {
                    MLog.error("JsModuleFinder", "cannot make " + cls.getName(), e);
                }
            }
        }
        return binders.values().toArray(new JsBinder[0]);
    }

    public synchronized void release() {
        for (JsBinder binder : binders.values()) {
            binder.release();
        }
    }
}
