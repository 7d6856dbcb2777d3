// Replacement for the maker's router: a field that inject() fills from the extras or with a provider.
package com.yy.mobile.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Autowired {
    /** The extra's key; empty: the field's name. */
    String name() default "";

    String desc() default "";
}
