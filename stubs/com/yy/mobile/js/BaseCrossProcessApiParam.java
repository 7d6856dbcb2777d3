// Replacement for the maker's JS bridge framework: call data that may carry a delegate running handlers later.
package com.yy.mobile.js;

public class BaseCrossProcessApiParam extends JsApiParam {
    private JsMethodDelegate jsMethodDelegate;

    public JsMethodDelegate getJsMethodDelegate() {
        return jsMethodDelegate;
    }

    public void setJsMethodDelegate(JsMethodDelegate jsMethodDelegate) {
        this.jsMethodDelegate = jsMethodDelegate;
    }
}
