// Replacement for the maker's router: handles a lost route.
package com.yy.mobile.android.arouter.facade.service;

import android.content.Context;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.template.IProvider;

public interface DegradeService extends IProvider {
    /** A route that no table holds; false when it could not be handled either. */
    boolean onLost(Context context, Postcard postcard);
}
