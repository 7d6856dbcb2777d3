/*
 * Lists this module's two route interceptors, each keyed by an integer priority.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.android.arouter.facade.template.IInterceptorGroup;
import com.yy.mobile.router.interceptor.LaunchInterceptor;
import com.yy.mobile.router.interceptor.MainActivityInterceptor;

import java.util.Map;

/**
 * This module's interceptors, keyed by the priority of their @Interceptor annotation.
 */
public class ARouter$$Interceptors$$pluginunionmain implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The keys must differ, here 1 and 3, because a put under an existing key replaces the earlier
    // interceptor.
    interceptors.put(1, LaunchInterceptor.class);
    interceptors.put(3, MainActivityInterceptor.class);
  }
}
