// Replacement for the maker's sniper annotations: marks a class as the implementation of an API in the Darts registry.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DartsRegister {
    Class<?> dependent();
}
