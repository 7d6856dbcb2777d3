// Stand-in for the host's live plug-in proxy: runs a command of the live plug-in.
package com.yymobile.core.Proxy;

public interface ILivePluginProxy {
    Object operatorByCmd(String cmd, Object[] args);

    /** A query command's answer as text. */
    String object2string(String cmd);
}
