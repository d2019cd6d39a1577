/*
 * Runtime-visible class annotation that lists dependencies as strings, with an empty array by
 * default.
 */
package com.lordaren.startup_plus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Dependencies {
    String[] dependencies() default {};
}
