// Replacement for the maker's router: names a plug-in module whose route tables the router loads.
package com.yy.mobile.android.arouter.facade.template;

public interface IPluginInitalizer {
    /** The module whose tables ARouter$$Root$$<name>, ARouter$$Providers$$<name> and ARouter$$Interceptors$$<name> are. */
    String getModuleName();
}
