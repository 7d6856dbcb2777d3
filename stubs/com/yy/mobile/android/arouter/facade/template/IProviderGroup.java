// Replacement for the maker's router: a module's providers, by the interface they serve.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
