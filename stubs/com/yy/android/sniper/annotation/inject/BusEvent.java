// Replacement for the maker's sniper annotations: marks a method that receives bus events of its parameter type.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BusEvent {
    /** true: delivered on the posting thread; false: on the main thread. */
    boolean sync() default false;

    /** 0: the default RxBus; 1: a plug-in's own bus named busName. */
    int busType() default 0;

    String busName() default "";
}
