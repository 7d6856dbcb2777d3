package com.yy.mobile.router.service;

import android.content.Context;

import com.yy.mobile.android.arouter.facade.Postcard;

/**
 * Gets a lost route before GlobalDegradeService's own handling; true when it took the route.
 */
public interface DegradeInterceptor {
    /**
     * Return true only when the route was handled here; false lets the default handling go on.
     */
    boolean intercept(Context context, Postcard postcard);
}
