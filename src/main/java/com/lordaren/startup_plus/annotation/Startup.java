/*
 * Runtime-visible class annotation carrying a name, a manual-finish flag and an async flag, which
 * default to empty, false and false.
 */
package com.lordaren.startup_plus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Startup {
    String name() default "";

    boolean manualFinish() default false;

    boolean isAsync() default false;
}
