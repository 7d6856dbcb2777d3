/*
 * Serves the JS module named "h5push". A registerPush call hands its raw JSON parameter to the
 * owner's callback. Any other method name is delegated to a module finder built for the same
 * module name, and the finder's answer is returned as is. release frees that finder.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push;

import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class H5PushModule implements IApiModule {

    private JsModuleFinder finder = new JsModuleFinder("h5push");

    public interface Callback {
        void onRegisterPush(String param);
    }

    private Callback mCallback;

    public H5PushModule(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public String moduleName() {
        return "h5push";
    }

    @Override
    public String invoke(String methodName, String param, IJSCallback jsCallback) {
        // Both branches overwrite this value before it is returned.
        String result = "[null]";
        if ("registerPush".equals(methodName)) {
            // "success" is reported right after the hand-off, without waiting for the registration
            // outcome, as a quoted string, to a page that gave a callback.
            mCallback.onRegisterPush(param);
            result = "success";
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + result + "'");
            }
        } else {
            // The last argument is passed as null; whatever the finder returns, including null,
            // becomes this method's return value.
            result = finder.invoke(methodName, param, jsCallback,null);
        }
        return result;
    }


    @Override
    public void release() {
        if (finder != null) {
            finder.release();
        }
    }
}
