// Replacement for the maker's router: turns JSON extras into objects.
package com.yy.mobile.android.arouter.facade.service;

import com.yy.mobile.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
    <T> T parseObject(String input, Class<T> clazz);
}
