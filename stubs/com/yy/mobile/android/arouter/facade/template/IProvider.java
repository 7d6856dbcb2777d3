// Replacement for the maker's router: a service the router makes once and hands out.
package com.yy.mobile.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
