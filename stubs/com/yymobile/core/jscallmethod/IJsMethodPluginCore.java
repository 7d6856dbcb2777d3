// Stand-in for the host's JS method core: the extra "data" and "ui" methods other plug-ins give web pages.
package com.yymobile.core.jscallmethod;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;

public interface IJsMethodPluginCore {
    /** Method name to method; other plug-ins add theirs to it. */
    Map<String, IApiModule.IApiMethod> getDataMethods();

    /** The extra "ui" methods, the same way. */
    Map<String, IApiModule.IApiMethod> getUIMethods();
}
