// Stand-in for the host's plug-in framework: what the host calls when it loads and unloads a plug-in.
package com.yy.android.small.pluginbase;

public interface IPluginEntryPoint {
    void initialize(IPluginManager manager);

    void terminate(IPluginManager manager);
}
