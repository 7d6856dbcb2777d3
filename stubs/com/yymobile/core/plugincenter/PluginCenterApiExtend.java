// Stand-in for the host's plug-in centre API (registered by the host in CoreApiManager): the user's owner rights.
package com.yymobile.core.plugincenter;

public interface PluginCenterApiExtend {
    boolean hasOwRights();
}
