// Replacement for the maker's router: a provider that does a job when its path is navigated to.
package com.yy.mobile.android.arouter.facade.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.template.IProvider;

public interface BusinessService extends IProvider {
    void run(Uri uri, Context context, Bundle extras);
}
