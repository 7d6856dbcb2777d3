// Replacement for the maker's router: one group's routes, by path.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
