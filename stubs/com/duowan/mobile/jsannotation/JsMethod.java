// Replacement for the maker's JS annotations: marks a handler method of a JS module; <module>$$Binder lists it.
package com.duowan.mobile.jsannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String module();

    String methodName();

    String description() default "";
}
