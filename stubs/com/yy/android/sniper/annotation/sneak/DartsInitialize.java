// Replacement for the maker's sniper annotations: marks the method that sets up the Darts registry.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DartsInitialize {
    boolean automatic() default true;
}
