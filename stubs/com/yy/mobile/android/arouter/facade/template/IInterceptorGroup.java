// Replacement for the maker's router: a module's interceptors, by priority.
package com.yy.mobile.android.arouter.facade.template;

import java.util.Map;

public interface IInterceptorGroup {
    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
