// Replacement for the maker's router: a module's table of route groups.
package com.yy.mobile.android.arouter.facade.template;

import java.util.List;
import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes);
}
