// Stand-in for the host's web bus core: takes each page's registration (no host event reaches pages here).
package com.yymobile.core.webbus;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.util.List;

public class WebBusCoreImpl implements IWebBusCore {
    @Override
    public int registerWebComponent(String webId, List<String> names, WebComponentProxy proxy) {
        if (TextUtils.isEmpty(webId) || proxy == null) {
            return -1;
        }
        MLog.info("WebBusCore", "web %s listens to %s", webId, names);
        return 0;
    }

    @Override
    public void unRegisterWebComponent(String webId) {
        MLog.info("WebBusCore", "web %s gone", webId);
    }
}
