// Replacement for the maker's REST navigation library: a handler that keeps the param it is given.
package com.yy.mobile.ui.utils.rest.base;

public abstract class NavRestApi implements IRestApiEx {
    private INavParam param;

    @Override
    public void setParam(INavParam param) {
        this.param = param;
    }

    @Override
    public INavParam getParam() {
        return param;
    }
}
