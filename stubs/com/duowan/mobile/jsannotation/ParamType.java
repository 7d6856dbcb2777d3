// Replacement for the maker's JS annotations: the kinds of handler parameters a binder fills.
package com.duowan.mobile.jsannotation;

public enum ParamType {
    /** The page's JSON text. */
    JSON_PARAM,
    /** The page's context (from the JsApiParam's holder). */
    CONTEXT,
    /** The context, or the activity handed over later by a cross-process delegate. */
    CROSS_PROCESS_CONTEXT,
    /** The JsApiParam itself. */
    JS_PARAM,
    /** The callback to the page. */
    JS_CALLBACK
}
