// Replacement for the router: documents an @Autowired parameter (description, example, minimum version).
package com.yy.mobile.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface AutowiredDoc {
    String desc() default "";

    String eg() default "";

    String minVer() default "";
}
