// Replacement for the maker's REST navigation library: a group of handlers.
package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

public interface IRestApiList {
    List<IRestApiEx> getList();
}
