// Stand-in for the host's plug-in framework: the manager the host hands to a plug-in (the plug-in reads nothing from it).
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
