// Replacement for the maker's config-centre annotations: names the config a class is parsed from.
package com.example.configcenterannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BssConfig {
    /** The config's name; its parser is the class {@code <package>.<name>$Parser}. */
    String name();

    String bssCode() default "";
}
