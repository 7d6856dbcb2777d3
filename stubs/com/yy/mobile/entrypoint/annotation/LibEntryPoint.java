// Replacement for the maker's entry-point annotation: the host's order for starting plug-in entry points.
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LibEntryPoint {
    int priority() default 0;
}
