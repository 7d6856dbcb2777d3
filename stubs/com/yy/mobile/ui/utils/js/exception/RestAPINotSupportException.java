// Replacement for the maker's JS/REST library: no handler serves the navigation URI.
package com.yy.mobile.ui.utils.js.exception;

public class RestAPINotSupportException extends Exception {
    public RestAPINotSupportException(String uri) {
        super("no REST API for " + uri);
    }
}
