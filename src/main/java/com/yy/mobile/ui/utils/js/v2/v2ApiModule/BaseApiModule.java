package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

import java.lang.reflect.Field;

/**
 * Base of a JS module whose methods are its public {@link IApiModule.IApiMethod} fields: a page's
 * call runs the field whose methodName() is the called name. The module is bound to the event bus
 * while it lives (from construction to release()).
 */
public abstract class BaseApiModule implements IApiModule, EventCompat {

    public BaseApiModule() {
        // Bound on construction, so every module must be released to unbind it.
        CoreManager.addClient(this);
    }

    /** The context handed to each method. */
    public abstract Context getContext();

    /**
     * The answer of the public IApiMethod field named method; a name no field has answers
     * {"code":-1} at once.
     */
    @Override
    public String invoke(String method, String param, IJSCallback callback) {
        // getFields returns public fields only, inherited ones included, in no set order. If two
        // fields share a methodName, which one runs is not fixed.
        for (Field field : getClass().getFields()) {
            if (!IApiMethod.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                // A null field is skipped as if it were absent.
                IApiMethod apiMethod = (IApiMethod) field.get(this);
                if (apiMethod != null && apiMethod.methodName().equals(method)) {
                    // The method's return value is the immediate answer; callback is for answers
                    // sent later.
                    return apiMethod.invoke(param, callback, getContext());
                }
            } catch (IllegalAccessException e) {
                MLog.error(moduleName(), "cannot read " + field.getName(), e);
            }
        }
        MLog.warn(moduleName(), "no method %s", method);
        return JsonParser.toJson(new ResultData(-1));
    }

    /** Unbinds the module from the event bus. */
    @Override
    public void release() {
        CoreManager.removeClient(this);
    }
}
