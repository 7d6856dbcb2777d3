// Stand-in for the host's web bus core: web pages register for the events they listen to.
package com.yymobile.core.webbus;

import java.util.List;

public interface IWebBusCore {
    /** 0 when registered, -1 when webId is empty. */
    int registerWebComponent(String webId, List<String> methods, WebComponentProxy proxy);

    void unRegisterWebComponent(String webId);
}
